/*
 * Abstract binding that holds the single CoordinatorLayout of the bottom_sheet_full layout, built
 * with 0, the root view and the binding component.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class CoordinatorBinding extends androidx.databinding.n_2 {

    public static final int rootIndex;

    public final CoordinatorLayout coordinator;

    static { rootIndex = 0;  }
    public CoordinatorBinding(Object bindingComponent, View root, CoordinatorLayout coordinator)
    {
        super(0, root, bindingComponent);
        this.coordinator = coordinator;
    }

    /**
     * Forwards to e with the bottom_sheet_full layout and null as the last argument. parent and
     * attachToParent pass through unchanged.
     */
    public static CoordinatorBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return e(inflater, com.elrivan.bstage.kq.R.layout.bottom_sheet_full, parent, attachToParent, null);
    }
}
