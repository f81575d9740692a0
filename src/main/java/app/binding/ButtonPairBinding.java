/*
 * Abstract base that keeps a button, two constraint layouts and a label from a bound layout as
 * final fields for subclasses and callers.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ButtonPairBinding extends androidx.databinding.n_2 {

    public static final int defaultFlag = 0;

    // views
    public final Button button;
    public final ConstraintLayout layoutFirst;
    public final ConstraintLayout layoutSecond;
    public final TextView textLabel;

    public ButtonPairBinding(Object bindingComponent, View root
        , Button button
        , ConstraintLayout layoutFirst
        , ConstraintLayout layoutSecond
        , TextView textLabel
        ) {
        // Passes 0 and the binding component to the superclass before storing the views.
        super(0, root, bindingComponent);
        this.button = button;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.textLabel = textLabel;
    }
}
