/*
 * Abstract holder for a color swatch layout. It keeps the shaped color image and its enclosing
 * frame as final fields, set once by the subclass constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ImageColorBindingBase extends androidx.databinding.n_2 {

    public final ShapeableImageView imageColor;
    public final FrameLayout layoutContent;
    public ImageColorBindingBase(Object _bindingComponent, View _root, ShapeableImageView imageColor, FrameLayout layoutContent) {
        super(0, _root, _bindingComponent);
        this.imageColor = imageColor;
        this.layoutContent = layoutContent;
    }
}
