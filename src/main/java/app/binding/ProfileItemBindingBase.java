/*
 * Abstract holder for a profile item layout. The constructor stores a BmfCheckRadio, the root,
 * avatar and thumbnail images, the info container, the name text and the icon as final fields.
 * flDown (a plain View) and vBorderCheck (an ImageView) are mutable and start null, because the
 * constructor never sets them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrivan.bstage.browser.common.BmfCheckRadio;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class ProfileItemBindingBase extends androidx.databinding.n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public android.view.View flDown;


    public static final int BINDING_VERSION;
    public final BmfCheckRadio radioCheck;
    public final ConstraintLayout layoutRoot;
    public final ShapeableImageView imageAvatar;
    public final ShapeableImageView imageThumb;
    public final LinearLayout layoutInfo;
    public final TextView textName;
    public final ImageView imageIcon;
    // Id-named views the screens read; each layout's binding class sets them.
    public android.widget.ImageView vBorderCheck;

    static {
        // The constant 0, set once at class load.
        BINDING_VERSION = 0;
    }

    public ProfileItemBindingBase(Object _bindingComponent, View _root, BmfCheckRadio radioCheck, ConstraintLayout layoutRoot, ShapeableImageView imageAvatar, ShapeableImageView imageThumb, LinearLayout layoutInfo, TextView textName, ImageView imageIcon) {
        // The superclass gets 0 and the binding component as given. The seven views are stored
        // after it returns.
        super(0, _root, _bindingComponent);
        this.radioCheck = radioCheck;
        this.layoutRoot = layoutRoot;
        this.imageAvatar = imageAvatar;
        this.imageThumb = imageThumb;
        this.layoutInfo = layoutInfo;
        this.textName = textName;
        this.imageIcon = imageIcon;
    }
}
