/*
 * Keeps final references to a ShapeableImageView, a root ConstraintLayout and two TextViews, set
 * once by a subclass constructor. title and subtitle share a type, so swapping those arguments
 * compiles but fills the wrong fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ProfileItemBinding extends n_2 {

    public final ShapeableImageView iconImage;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final TextView subtitleText;

    public ProfileItemBinding(Object obj, View view, ShapeableImageView profile, ConstraintLayout content, TextView title, TextView subtitle) {
        super(0, view, obj);
        this.iconImage = profile;
        this.rootLayout = content;
        this.titleText = title;
        this.subtitleText = subtitle;
    }
}
