/*
 * Abstract holder for an avatar row: the constructor stores the avatar image, its ConstraintLayout
 * and two text views, and passes 0 as the first argument to the n_2 constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ItemAvatarBinding extends n_2 {
    public final ShapeableImageView avatarView;
    public final ConstraintLayout layout;
    public final TextView titleView;
    public final TextView subtitleView;

    /**
     * titleLayout and subtitleLayout share a type, so swapping them still compiles; they fill
     * titleView and then subtitleView, in that order.
     */
    public ItemAvatarBinding(Object observer, View root, ShapeableImageView imageView,
                             ConstraintLayout avatarLayout, TextView titleLayout, TextView subtitleLayout) {
        super(0, root, observer);

        this.avatarView = imageView;
        this.layout = avatarLayout;
        this.titleView = titleLayout;
        this.subtitleView = subtitleLayout;
    }
}
