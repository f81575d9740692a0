/*
 * Base binding that keeps one final FrameLayout, the container passed by the subclass, together
 * with the root view and the binding component given to n_2.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.n_2;

public abstract class FrameBaseBinding extends n_2 {

    public final FrameLayout frameContainer;

    public FrameBaseBinding(Object _bindingComponent, View _root,
            FrameLayout frameContainer) {
        super(0, _root, _bindingComponent);
        this.frameContainer = frameContainer;
    }
}
