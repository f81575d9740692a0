/*
 * Holds the views of one layout that a subclass hands in: a close button, an image, the root
 * ConstraintLayout and two TextViews, all fixed at construction, plus the reassignable txtHidden.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

public abstract class ActionBarItemBinding extends n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public android.widget.TextView txtHidden;

    public final AppCompatImageButton closeButton;
    public final ImageView imageView;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * The parameters map in order to closeButton, imageView, rootLayout, titleText and
     * subtitleText, so the first TextView argument becomes the title.
     */
    public ActionBarItemBinding(Object object, View view, AppCompatImageButton appCompatImageButton, ImageView imageView, ConstraintLayout constraintLayout, TextView textView, TextView textView2) {
        super(0, view, object);
        this.closeButton = appCompatImageButton;
        this.imageView = imageView;
        this.rootLayout = constraintLayout;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

}
