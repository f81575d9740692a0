/*
 * Abstract view holder for a check item layout. The constructor stores an OK button, a
 * BmfCheckBox, left and right containers, and title and description texts as final fields for
 * subclasses and callers.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrivan.bstage.browser.common.BmfCheckBox;

public abstract class CheckItemBindingBase extends androidx.databinding.n_2 {

    public static final int BINDING_VERSION;
    public final Button buttonOk;
    public final BmfCheckBox checkBox;
    public final ConstraintLayout layoutLeft;
    public final ConstraintLayout layoutRight;
    public final TextView textTitle;
    public final TextView textDesc;

    static {
        // Fixed at 0 when the class loads. No member of this class reads it.
        BINDING_VERSION = 0;
    }

    public CheckItemBindingBase(Object _bindingComponent, View _root, Button buttonOk, BmfCheckBox checkBox, ConstraintLayout layoutLeft, ConstraintLayout layoutRight, TextView textTitle, TextView textDesc) {
        super(0, _root, _bindingComponent);
        this.buttonOk = buttonOk;
        this.checkBox = checkBox;
        this.layoutLeft = layoutLeft;
        this.layoutRight = layoutRight;
        this.textTitle = textTitle;
        this.textDesc = textDesc;
    }
}
