/*
 * Holds the views of a coordinator-layout list screen: a back image button, an action button, the
 * CoordinatorLayout root and a RecyclerView. All are final and set once by the subclass
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.n_2;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CoordinatorListBaseBinding extends n_2 {

    public final AppCompatImageButton backButton;

    public final Button actionButton;
    public final CoordinatorLayout rootLayout;
    public final RecyclerView itemList;
    public CoordinatorListBaseBinding(Object _bindingComponent, View _root,
            AppCompatImageButton backButton, Button actionButton, CoordinatorLayout rootLayout,
            RecyclerView itemList) {
        // Passes 0, the root view and the binding component to n_2 before any field is set.
        super(0, _root, _bindingComponent);
        this.backButton = backButton;
        this.actionButton = actionButton;
        this.rootLayout = rootLayout;
        this.itemList = itemList;
    }
}
