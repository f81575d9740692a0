/*
 * Abstract holder for a text label row and its root ConstraintLayout. Unlike the other holders
 * here, it passes 2 to the n_2 constructor and offers a static inflate.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class TextLabelBindingBase extends androidx.databinding.n_2 {

    public static final int BINDING_VERSION;
    public final ConstraintLayout layoutRoot;
    public final TextView textLabel;

    static {
        BINDING_VERSION = 0;
    }

    public TextLabelBindingBase(View _root, TextView textLabel, ConstraintLayout layoutRoot, Object _bindingComponent) {
        super(2, _root, _bindingComponent);
        this.layoutRoot = layoutRoot;
        this.textLabel = textLabel;
    }

    public static TextLabelBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The layout id is fixed. The caller chooses only the parent and whether to attach, and
        // the component argument is always null.
        return e(inflater, com.elrivan.bstage.kq.R.layout.fragment_circle_private_noti_row, parent, attachToParent, null);
    }
}
