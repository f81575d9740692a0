/*
 * Abstract holder for two TextViews supplied by a subclass. Its constructor passes the component
 * and root on to the n_2 constructor along with 0.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.n_2;

public abstract class TwoTextViewBinding extends n_2 {

    public final TextView textFirst;
    public final TextView textSecond;

    public TwoTextViewBinding(final Object component, final View root, final TextView textFirst, final TextView textSecond) {
        super(0, root, component);
        this.textFirst = textFirst;
        this.textSecond = textSecond;
    }
}
