/*
 * Abstract holder for an action bar layout: a subclass passes the root, an OK button, an icon and
 * a coordinator layout, and this class keeps them as final fields for callers.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ActionBarBindingBase extends androidx.databinding.n_2 {

    public final Button buttonOk;
    public final ImageView imageIcon;
    public final CoordinatorLayout layoutCoordinator;
    public ActionBarBindingBase(Object _bindingComponent, View _root, Button buttonOk, ImageView imageIcon, CoordinatorLayout layoutCoordinator) {
        // The 0 and the binding component go to the n_2 constructor unchanged.
        super(0, _root, _bindingComponent);
        this.buttonOk = buttonOk;
        this.imageIcon = imageIcon;
        this.layoutCoordinator = layoutCoordinator;
    }
}
