/*
 * Glide target that puts a loaded drawable into a chat-related RecyclerView holder. The kind picks
 * both the holder class and the image view to fill. onResourceReady routes every result through
 * applyDrawable, which sets the image and starts GIF animation.
 */
package app.circle2;

import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import app.circle.pm.MessageViewHolder2;
import app.circle.pm.PrivateMessageViewHolder2;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class DrawableTarget extends CustomTarget<Drawable> {
    /**
     * Picks the holder type: 0 ChatViewHolder (imageRight), 1 CircleChatViewHolder, 2
     * RoomItemViewHolder, 3 PrivateMessageViewHolder2, anything else MessageViewHolder2.
     */
    public final int kind;
    /**
     * Must be an instance of the class that matches kind; a mismatch fails the cast with
     * ClassCastException when the image arrives.
     */
    public final RecyclerView.ViewHolder holder;

    public DrawableTarget(RecyclerView.ViewHolder viewHolder, int i10) {
        super();
        this.kind = i10;
        this.holder = viewHolder;
    }

    // Shows the loaded image in the holder's image view; animated images loop four times.
    public final void applyDrawable(Drawable resource, Transition<? super Drawable> transition) {
        switch (this.kind) {
            case 0:
                ((ChatViewHolder) this.holder).binding.imageRight.setImageDrawable(resource);
                // The loop count is set before start so the animation begins with the four-loop
                // limit already in place. Static drawables are only set.
                if (resource instanceof GifDrawable) {
                    ((GifDrawable) resource).setLoopCount(4);
                    ((GifDrawable) resource).start();
                    return;
                }
                return;
            case 1:
                ((CircleChatViewHolder) this.holder).binding.imgEmoticon.setImageDrawable(resource);
                if (resource instanceof GifDrawable) {
                    ((GifDrawable) resource).setLoopCount(4);
                    ((GifDrawable) resource).start();
                    return;
                }
                return;
            case 2:
                ((RoomItemViewHolder) this.holder).binding.imgEmoticon.setImageDrawable(resource);
                if (resource instanceof GifDrawable) {
                    ((GifDrawable) resource).setLoopCount(4);
                    ((GifDrawable) resource).start();
                    return;
                }
                return;
            case 3:
                ((PrivateMessageViewHolder2) this.holder).binding.imgEmoticon.setImageDrawable(resource);
                if (resource instanceof GifDrawable) {
                    ((GifDrawable) resource).setLoopCount(4);
                    ((GifDrawable) resource).start();
                    return;
                }
                return;
            default:
                ((MessageViewHolder2) this.holder).binding.imgEmoticon.setImageDrawable(resource);
                if (resource instanceof GifDrawable) {
                    ((GifDrawable) resource).setLoopCount(4);
                    ((GifDrawable) resource).start();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            default:
                // Every kind takes the same path. The transition is not used. 
                applyDrawable(resource, null);
                return;
        }
    }
}
