/*
 * Holds an info block's five text views and its ConstraintLayout in final fields set by the
 * constructor, after forwarding 0, the root and the component to n_2.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class InfoTextBinding extends androidx.databinding.n_2 {
    public final TextView titleText;
    public final TextView subtitleText;
    public final ConstraintLayout infoLayout;
    public final TextView valueText;
    public final TextView labelText;
    public final TextView statusText;
    /**
     * Parameter order fixes which view lands in which field, so callers must pass them in this
     * order.
     */
    public InfoTextBinding(Object _bindingComponent, View _root
        , TextView titleText, TextView subtitleText, ConstraintLayout infoLayout, TextView valueText, TextView labelText, TextView statusText) {
        super(0, _root, _bindingComponent);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.infoLayout = infoLayout;
        this.valueText = valueText;
        this.labelText = labelText;
        this.statusText = statusText;
    }
}
