/*
 * Abstract holder for a card LinearLayout and its title TextView supplied by a subclass. Its
 * constructor passes the component and root to the n_2 constructor with 0.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.n_2;

public abstract class MainShimmerCardBinding extends n_2 {

    public final LinearLayout layoutCard;
    public final TextView textCardTitle;

    public MainShimmerCardBinding(final Object component, final View root, final LinearLayout layoutCard, final TextView textCardTitle) {
        super(0, root, component);
        this.layoutCard = layoutCard;
        this.textCardTitle = textCardTitle;
    }
}
