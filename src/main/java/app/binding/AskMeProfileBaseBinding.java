/*
 * Holds the two views of the ask-me profile layout that subclasses expose: a constraint layout and
 * a shapeable profile image. Both are final and are set once by the subclass constructor.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class AskMeProfileBaseBinding extends n_2 {

    public static final int NONE = 0;

    public final ConstraintLayout askLayout;

    public final ShapeableImageView profileImage;

    public AskMeProfileBaseBinding(View _root, ConstraintLayout askLayout,
            ShapeableImageView profileImage, Object _bindingComponent) {
        // The first argument is 0 and the binding component comes last here, while the other base
        // classes take the component first.
        super(0, _root, _bindingComponent);
        this.profileImage = profileImage;
        this.askLayout = askLayout;
    }
}
