/*
 * Holds the views of a list screen: an action bar, a list, an empty view and a loading indicator.
 * A subclass's constructor passes the views in, and the base observes no fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/** Base binding of fragment_private_locker: an action bar over a list with its empty and loading views. */
public abstract class ListProgressBinding extends n_2 {

    /**
     * Each final view is set once in the constructor from the view the subclass maps.
     */
    public final AppCompatImageButton buttonBack;
    public final Button buttonDown;
    public final TextView buttonOther;
    public final ConstraintLayout layoutRoot;
    public final RecyclerView list;
    public final LinearLayout llEmpty;
    public final CircularProgressIndicator stickerProgressIndicator;
    public final TextView textCancel;
    // Id-named views the screens read; each layout's binding class sets them.
    public android.widget.TextView textSelectedCount;
    /** The title line (textTitle). */
    public final TextView errorText;

    /**
     * Three parameters are TextViews (buttonOther, textCancel, textTitle), so a subclass that
     * passes them in the wrong order still compiles but fills the wrong fields.
     */
    public ListProgressBinding(Object bindingComponent, View root, AppCompatImageButton buttonBack, Button buttonDown,
            TextView buttonOther, ConstraintLayout layoutRoot, RecyclerView list, LinearLayout llEmpty,
            CircularProgressIndicator stickerProgressIndicator, TextView textCancel, TextView textTitle) {
        // Zero local fields, because this binding keeps no observable registrations.
        super(0, root, bindingComponent);
        this.buttonBack = buttonBack;
        this.buttonDown = buttonDown;
        this.buttonOther = buttonOther;
        this.layoutRoot = layoutRoot;
        this.list = list;
        this.llEmpty = llEmpty;
        this.stickerProgressIndicator = stickerProgressIndicator;
        this.textCancel = textCancel;
        // The last argument, textTitle, is kept under errorText, so screens reach the title
        // through that name.
        this.errorText = textTitle;
    }
}
