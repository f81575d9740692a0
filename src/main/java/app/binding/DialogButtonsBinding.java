/*
 * Holds a dialog's two buttons, two container layouts, and its title and message texts; the
 * constructor passes the optional binding component and root to n_2 and stores each view in the
 * final field of the same name.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

public abstract class DialogButtonsBinding extends n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public android.widget.Button buttonOk;

    public static final int NONE = 0;

    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnOk;
    @NonNull
    public final ConstraintLayout clTop;
    @NonNull
    public final ConstraintLayout clBottom;
    @NonNull
    public final TextView tvMessage;
    @NonNull
    public final TextView tvTitle;
    /**
     * btnOk is set here, but buttonOk, though also a Button, is never assigned by this constructor
     * and stays null until other code sets it; the paired same-type parameters also let swapped
     * arguments compile.
     */
    public DialogButtonsBinding(@Nullable Object bindingComponent, @NonNull View root,
                                @NonNull Button btnCancel, @NonNull Button btnOk, @NonNull ConstraintLayout clTop,
                                @NonNull ConstraintLayout clBottom, @NonNull TextView tvMessage,
                                @NonNull TextView tvTitle) {
        super(0, root, bindingComponent);
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.clTop = clTop;
        this.clBottom = clBottom;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

}
