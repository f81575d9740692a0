package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ItemCircleBinding extends n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public android.widget.TextView btnSend;
    public android.widget.ImageView ivImg;

    public final TextView nameText;
    public final FrameLayout container;
    public final ShapeableImageView avatar;
    public final ImageView badge;
    public final ConstraintLayout rootLayout;
    public final TextView timeText;
    public final TextView contentText;
    public final TextView extraText;

    /**
     * Four TextViews and two image views share this list, and swapping same-typed arguments
     * compiles. The bindings pass the views in their ids' order: send button, container, avatar,
     * badge, root, time, content, name.
     */
    public ItemCircleBinding(Object observer, View root, TextView textView1,
                             FrameLayout layoutBackground, ShapeableImageView imageView, ImageView image, ConstraintLayout background, TextView textView2,
                             TextView textView3,
                             TextView viewTooltip) {
        super(0, root, observer);

        this.nameText = viewTooltip;
        this.container = layoutBackground;
        this.avatar = imageView;
        this.badge = image;
        this.rootLayout = background;
        this.timeText = textView2;
        this.contentText = textView3;
        this.extraText = textView1;
    }
}
