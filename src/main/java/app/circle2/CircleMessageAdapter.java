/*
 * Holds a growing list of ChatMessageWrapper items and submits a copy that keeps only the first
 * item for each message id. Each wrapper's type ordinal is its view type: 1 and 2 get a
 * VideoPreviewHolder on the vod player layout, and every other value gets an ImagePreviewHolder on
 * the image preview layout. Binding gives each BasePreviewHolder its wrapper and the readOnly
 * flag, and w unbinds preview holders. The preview flag is passed to every holder this adapter
 * creates.
 */
package app.circle2;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.databinding.DataBinderMapperImpl;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImageViewerBaseBinding;
import app.binding.VideoItemBinding;
import circle.chat.BasePreviewHolder;
import circle.chat.ImagePreviewHolder;
import circle.chat.VideoPreviewHolder;
import app.chat.ChatMessageWrapper;
import app.chat.MessageState;
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem;
import com.elrivan.bstage.kq.R;

import java.util.ArrayList;
import java.util.HashSet;

public final class CircleMessageAdapter extends androidx.recyclerview.widget.r0_2 {
    /**
     * One diff callback instance, shared by every adapter, is handed to the superclass
     * constructor.
     */
    public static final MessageDiffCallback DIFF_CALLBACK = new MessageDiffCallback(3);

    public final Context context;
    public final Fragment fragment;
    public final boolean readOnly;
    public final boolean preview;
    /**
     * The accumulated raw list, which may hold duplicates. Only the filtered copy built in
     * submitDistinct is ever submitted.
     */
    public final ArrayList items = new ArrayList();

    public CircleMessageAdapter(Context context, Fragment fragment, boolean readOnly, boolean preview) {
        super(DIFF_CALLBACK);
        com.google.gson.internal.a_2.n(fragment, "fragment");
        this.context = context;
        this.fragment = fragment;
        this.readOnly = readOnly;
        this.preview = preview;
    }


    /**
     * A null or empty batch returns at once, so nothing is resubmitted and the callback never
     * runs.
     */
    public final void appendItems(ArrayList messageWrappers, kotlin.jvm.functions.Function0 callback) {
        if (messageWrappers == null || messageWrappers.isEmpty()) {
            return;
        }
        this.items.addAll(messageWrappers);
        // The callback is wrapped in a CallbackRunner and passed on as the Runnable for the
        // submission.
        this.submitDistinct(new CallbackRunner(callback, 0));
    }


    /**
     * Keeps the first wrapper for each message id and preserves order. All wrappers with a null
     * item share the key null, so only the first of them survives. For example, ids a, b, a, null,
     * null submit a, b, null.
     */
    public final void submitDistinct(Runnable runnable) {
        ArrayList src = this.items;
        HashSet seenIds = new HashSet();
        ArrayList result = new ArrayList();
        for (Object obj : src) {
            ChatMessageWrapper item = (ChatMessageWrapper) obj;
            CirclePrivateMessageItem message = item.item;
            String key = message != null ? message.getId() : null;
            if (seenIds.add(key)) {
                result.add(obj);
            }
        }
        // A new list is built on each call, and items itself stays unfiltered.
        this.submitList(result, runnable);
    }


    @Override
    public int f() {
        return super.f();
    }

    @Override
    public int h(int position) {
        // The view type is the ordinal of the wrapper's type. Reordering that enum's constants
        // changes which holder r creates for each type.
        ChatMessageWrapper item = (ChatMessageWrapper) this.z(position);
        return item.getType().ordinal();
    }

    @Override
    public void q(androidx.recyclerview.widget.b2_2 holder, int position) {
        holder.p(false);
        // Only preview holders get the item and the readOnly flag. Other holder types are left
        // unbound.
        if (holder instanceof BasePreviewHolder) {
            BasePreviewHolder base = (BasePreviewHolder) holder;
            Object item = this.z(position);
            base.item = (ChatMessageWrapper) item;
            base.bind(this.readOnly);
        }
    }


    /**
     * viewholder 분리 메서드
     * 
     */
    @Override
    public androidx.recyclerview.widget.b2_2 r(RecyclerView recyclerView, int viewType) {
        com.google.gson.internal.a_2.n(recyclerView, "parent");
        MessageState imageState = MessageState.IMAGE;

        // viewType 0, and any value other than 1 or 2, both produce an image holder. For example,
        // viewType 5 gives an ImagePreviewHolder and viewType 2 gives a VideoPreviewHolder.
        if (viewType == 0) {
            LayoutInflater from = LayoutInflater.from(this.context);
            int rootIndex = ImageViewerBaseBinding.DEFAULT_FLAGS;
            DataBinderMapperImpl mapper = androidx.databinding.d_2.a;
            ImageViewerBaseBinding binding = (ImageViewerBaseBinding) androidx.databinding.n_2.e(from, R.layout.fragment_image_preview, recyclerView, false, null);
            com.google.gson.internal.a_2.m(binding, "inflate(...)");
            return new ImagePreviewHolder(this.fragment, binding, this.preview);
        } else if (viewType != 2 && viewType != 1) {
            LayoutInflater from = LayoutInflater.from(this.context);
            int rootIndex = ImageViewerBaseBinding.DEFAULT_FLAGS;
            DataBinderMapperImpl mapper = androidx.databinding.d_2.a;
            ImageViewerBaseBinding binding = (ImageViewerBaseBinding) androidx.databinding.n_2.e(from, R.layout.fragment_image_preview, recyclerView, false, null);
            com.google.gson.internal.a_2.m(binding, "inflate(...)");
            return new ImagePreviewHolder(this.fragment, binding, this.preview);
        } else {
            LayoutInflater from = LayoutInflater.from(this.context);
            int rootIndex = VideoItemBinding.rootIndex;
            DataBinderMapperImpl mapper = androidx.databinding.d_2.a;
            VideoItemBinding binding = (VideoItemBinding) androidx.databinding.n_2.e(from, R.layout.activity_pm_vod_player, recyclerView, false, null);
            com.google.gson.internal.a_2.m(binding, "inflate(...)");
            return new VideoPreviewHolder(this.fragment, binding, this.preview);
        }
    }

    @Override
    public void w(androidx.recyclerview.widget.b2_2 holder) {
        com.google.gson.internal.a_2.n(holder, "holder");
        // Preview holders are unbound here. Other holders are ignored.
        if (holder instanceof BasePreviewHolder) {
            ((BasePreviewHolder) holder).unbind();
        }
    }

}
