/*
 * Abstract base exposing one CoordinatorLayout from a bound layout; the constructor passes 0 and
 * the component upward, then stores the layout.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class CoordinatorBinding2 extends androidx.databinding.n_2 {

    // views
    public final CoordinatorLayout coordinatorLayout;

    public CoordinatorBinding2(Object bindingComponent, View root
        , CoordinatorLayout coordinatorLayout
        ) {
        super(0, root, bindingComponent);
        this.coordinatorLayout = coordinatorLayout;
    }
}
