/*
 * Abstract holder for an info card layout with left and right images, a root layout, an info
 * container, and name, date and count texts. All of these are final and set by the constructor.
 * iconView is the one mutable field, and the constructor leaves it null, so readers get null until
 * a subclass assigns it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class InfoCardBindingBase extends androidx.databinding.n_2 {

    public static final int BINDING_VERSION;
    public final ImageView imageLeft;
    public final ImageView imageRight;
    public final ConstraintLayout layoutRoot;
    public final LinearLayout layoutInfo;
    public final TextView textName;
    public final TextView textDate;
    public final TextView textCount;
    // Id-named views the screens read; each layout's binding class sets them.
    public android.widget.ImageView iconView;

    static {
        // The constant 0, assigned once when the class loads.
        BINDING_VERSION = 0;
    }

    public InfoCardBindingBase(Object _bindingComponent, View _root, ImageView imageLeft, ImageView imageRight, ConstraintLayout layoutRoot, LinearLayout layoutInfo, TextView textName, TextView textDate, TextView textCount) {
        super(0, _root, _bindingComponent);
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.layoutRoot = layoutRoot;
        this.layoutInfo = layoutInfo;
        this.textName = textName;
        this.textDate = textDate;
        this.textCount = textCount;
    }
}
