/*
 * Abstract base holding a coordinator screen's action button, icon, three linear panels and title
 * as final fields, all set once by the constructor. It also holds a nullable checkedState.
 * setVisible stores that flag and calls invalidateAll. isVisible reads the flag back, counting
 * null as false.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.n_2;

public abstract class CoordinatorBase extends n_2 {
    public final AppCompatImageButton actionButton;
    /**
     * Null until setVisible runs; isVisible treats null as false.
     */
    public Boolean checkedState;
    public final CoordinatorLayout rootLayout;
    public final ImageView iconView;
    public final LinearLayout firstPanel;
    public final LinearLayout secondPanel;
    public final TextView titleText;
    public final LinearLayout thirdPanel;

    public CoordinatorBase(Object obj, View view, AppCompatImageButton appCompatImageButton, ImageView imageView, CoordinatorLayout coordinatorLayout, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, TextView textView) {
        super(0, view, obj);
        this.actionButton = appCompatImageButton;
        this.iconView = imageView;
        this.rootLayout = coordinatorLayout;
        this.firstPanel = linearLayout;
        this.secondPanel = linearLayout2;
        this.thirdPanel = linearLayout3;
        this.titleText = textView;
    }

    // The layout's variable name for this flag.
    public final boolean isVisible() {
        // Boolean.TRUE.equals does no unboxing, so a null checkedState yields false instead of
        // throwing.
        return Boolean.TRUE.equals(checkedState);
    }

    public final void setVisible(boolean visible) {
        // Autoboxed here, so once setVisible has run the field is never null again.
        this.checkedState = visible;
        invalidateAll();
    }
}
