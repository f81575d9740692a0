/*
 * Holds an icon item's background image, icon image and content layout, stored from the
 * constructor after forwarding 0, the root and the component to n_2.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ImageIconBinding extends androidx.databinding.n_2 {
    /**
     * Being assigned in a static block rather than by a constant initializer, this is read at
     * class initialization instead of being inlined into other classes.
     */
    public static final int DEFAULT_VALUE;
    public final ImageView backgroundImage;
    public final ImageView iconImage;
    public final ConstraintLayout contentLayout;

    static {
        DEFAULT_VALUE = 0;
    }

    public ImageIconBinding(Object _bindingComponent, View _root
        , ImageView backgroundImage, ImageView iconImage, ConstraintLayout contentLayout) {
        super(0, _root, _bindingComponent);
        this.backgroundImage = backgroundImage;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
    }
}
