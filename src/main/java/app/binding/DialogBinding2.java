/*
 * Abstract base that stores eight view references passed in by a subclass constructor, plus a
 * mutable layoutModeChange field that nothing here assigns. The eight references are final and set
 * once, so a subclass must supply every view in its super call.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class DialogBinding2 extends androidx.databinding.n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public androidx.constraintlayout.widget.ConstraintLayout layoutModeChange;

    public final Button positiveButton;
    public final Button negativeButton;
    public final ImageView iconLeft;
    public final ImageView iconRight;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout headerLayout;
    public final View dividerView;

    /**
     * Parameters are positional, and contentLayout comes before footerLayout, unlike the field
     * declaration order. Callers must pass views in this parameter order, because the two
     * ConstraintLayout parameters would swap silently.
     */
    public DialogBinding2(Object _bindingComponent, View _root, Button positiveButton,
                                                              Button negativeButton, ImageView iconLeft,
                                                              ImageView iconRight,
                                                              ConstraintLayout contentLayout,
                                                              ConstraintLayout footerLayout,
                                                              ConstraintLayout headerLayout,
                                                              View dividerView) {
        // INCLUDE_NONE is static, so it can be read in the super call before any instance field
        // exists. Its value is 0.
        super(INCLUDE_NONE, _root, _bindingComponent);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.dividerView = dividerView;
    }

    public static final int INCLUDE_NONE = 0;
}
