/*
 * Abstract holder for an icon-and-label layout. Subclasses pass the icon, the LinearLayout body
 * and the label text, which are stored as final fields. BINDING_VERSION is the constant 0, set in
 * the static block.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ImageLabelBindingBase extends androidx.databinding.n_2 {

    public static final int BINDING_VERSION;
    public final ImageView imageIcon;
    public final LinearLayout layoutBody;
    public final TextView textLabel;

    static {
        BINDING_VERSION = 0;
    }

    public ImageLabelBindingBase(Object _bindingComponent, View _root, ImageView imageIcon, LinearLayout layoutBody, TextView textLabel) {
        super(0, _root, _bindingComponent);
        this.imageIcon = imageIcon;
        this.layoutBody = layoutBody;
        this.textLabel = textLabel;
    }
}
