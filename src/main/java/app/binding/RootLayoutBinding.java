/*
 * Abstract binding holding one final ConstraintLayout, root; the superclass gets 0, the view and
 * o.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

public abstract class RootLayoutBinding extends n_2
{
    public final ConstraintLayout root;

    public RootLayoutBinding(final Object o, final View view, final ConstraintLayout root) {
        super(0, view, o);
        this.root = root;
    }
}
