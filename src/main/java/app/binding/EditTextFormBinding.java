/*
 * Holds the views of a text-entry form in two sets of fields. The constructor sets the seven final
 * fields from its arguments after passing 0, the root and the component to n_2. The five non-final
 * id-named fields are never assigned here, so they stay null until other code sets them.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

public abstract class EditTextFormBinding extends androidx.databinding.n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public android.widget.LinearLayout llTime;
    public android.widget.FrameLayout imgProgress;
    public android.widget.ImageView image;
    public android.widget.EditText etTitle;
    public android.widget.Button buttonOk;
    /**
     * Final fields can be set only through this constructor, so a subclass must pass the views in
     * the order the parameters list them.
     */
    public final Button submitButton;
    public final EditText inputText;
    public final ImageView iconImage;
    public final FrameLayout frameContainer;
    public final LinearLayout linearContainer;
    public final NestedScrollView scrollView;
    public final TextView titleText;
    public EditTextFormBinding(Object _bindingComponent, View _root
        , Button submitButton, EditText inputText, ImageView iconImage, FrameLayout frameContainer, LinearLayout linearContainer, NestedScrollView scrollView, TextView titleText) {
        // Runs before any field is assigned, so no view field is readable inside n_2's
        // constructor.
        super(0, _root, _bindingComponent);
        this.submitButton = submitButton;
        this.inputText = inputText;
        this.iconImage = iconImage;
        this.frameContainer = frameContainer;
        this.linearContainer = linearContainer;
        this.scrollView = scrollView;
        this.titleText = titleText;
    }
}
