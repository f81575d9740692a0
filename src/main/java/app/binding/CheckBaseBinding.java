/*
 * Base type for a check widget layout that holds its container FrameLayout and check ImageView as
 * final fields, plus a settable ivCheck slot that subclasses fill. The constructor passes root
 * index 0 to n_2, and inflate hands the widget_radio_check layout to e.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.n_2;

public abstract class CheckBaseBinding extends n_2 {

public static final int bindingRootIndex = 0;

public final ImageView checkIcon;
public final FrameLayout container;
    // Id-named views the screens read; each layout's binding class sets them.
    public android.widget.ImageView ivCheck;

public CheckBaseBinding(Object bindingComponent, View root, FrameLayout container, ImageView checkIcon) {
    super(bindingRootIndex, root, bindingComponent);
    this.container = container;
    this.checkIcon = checkIcon;
}

    /**
     * Forwards the inflater, parent and attachToParent to e with the widget_radio_check layout and
     * a null last argument.
     */
    public static CheckBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return e(inflater, com.elrivan.bstage.kq.R.layout.widget_radio_check, parent, attachToParent, null);
    }
}
