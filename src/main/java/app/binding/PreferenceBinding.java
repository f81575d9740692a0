/*
 * Abstract holder for a settings-style layout: the constructor stores eight views in final fields,
 * while the id-named fields switchUserCount, buttonOk and btnBack stay null in this class.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.SwitchButton;

public abstract class PreferenceBinding extends n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public com.elrivan.bstage.browser.common.SwitchButton switchUserCount;
    public android.widget.Button buttonOk;
    public android.widget.FrameLayout btnBack;

    /**
     * The final fields and the id-named fields above are separate: confirmButton and buttonOk are
     * distinct fields, as are container and btnBack.
     */
    public final FrameLayout container;
    public final Button confirmButton;
    public final EditText input;
    public final LinearLayout listLayout;
    public final LinearLayout optionsLayout;
    public final SwitchButton switchButton;
    public final TextView titleText;
    public final TextView descriptionText;

    /**
     * Arguments are mapped by position, and several share a type, so their order matters. listTabs
     * goes to listLayout, and the parameter named listLayout goes to optionsLayout. titleText and
     * descriptionText are both TextViews, so swapping them would still compile.
     */
    public PreferenceBinding(Object observer, View root, FrameLayout containerLayout, Button buttonCopy, EditText editTextInput,
                             LinearLayout listTabs,
                             LinearLayout listLayout,
                             SwitchButton button,
                             TextView titleText, TextView descriptionText) {
        super(0, root, observer);

        this.container = containerLayout;
        this.confirmButton = buttonCopy;
        this.input = editTextInput;
        this.listLayout = listTabs;
        this.optionsLayout = listLayout;
        this.switchButton = button;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }
}
