/*
 * Holds the two buttons, the BmfCheckBox and the description text that subclasses pass in, each
 * final and set once, and forwards obj and view to n_2's constructor.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.BmfCheckBox;

public abstract class CheckDialogBaseBinding extends n_2 {
    public final Button cancelButton;
    public final Button okButton;
    public final BmfCheckBox checkBox;
    public final TextView descText;

    /**
     * The first Button becomes cancelButton and the second becomes okButton, so callers must pass
     * them in that order.
     */
    public CheckDialogBaseBinding(Object obj, View view, Button button, Button button2, BmfCheckBox bmfCheckBox, TextView textView) {
        super(0, view, obj);
        this.cancelButton = button;
        this.okButton = button2;
        this.checkBox = bmfCheckBox;
        this.descText = textView;
    }
}
