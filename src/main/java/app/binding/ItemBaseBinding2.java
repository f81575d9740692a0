/*
 * Abstract base with two constructors. One takes a TextView label, passes 1 to n_2 and leaves
 * containerLayout null; the other takes any View as the label plus the ConstraintLayout, and
 * passes 0.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

public abstract class ItemBaseBinding2 extends n_2 {

    public final View labelView;
    public ConstraintLayout containerLayout;
    public ItemBaseBinding2(final Object dataBindingComponent, final View view, final TextView labelView) {
        super(1, view, dataBindingComponent);
        this.labelView = labelView;
    }

    public ItemBaseBinding2(final Object dataBindingComponent, final View view, final View labelView, final ConstraintLayout containerLayout) {
        super(0, view, dataBindingComponent);
        this.labelView = labelView;
        this.containerLayout = containerLayout;
    }
}
