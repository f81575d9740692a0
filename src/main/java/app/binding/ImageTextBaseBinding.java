/*
 * Base binding keeping an icon ImageView and a label TextView as final fields. Both are set once
 * by the subclass constructor, along with the root view and the binding component.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.n_2;

public abstract class ImageTextBaseBinding extends n_2 {

    public static final int NONE = 0;

    public final ImageView iconImage;
    public final TextView labelText;
    public ImageTextBaseBinding(Object _bindingComponent, View _root,
            ImageView iconImage, TextView labelText) {
        super(0, _root, _bindingComponent);
        this.iconImage = iconImage;
        this.labelText = labelText;
    }
}
