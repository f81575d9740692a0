package app.binding;

import android.view.View;
import android.widget.TextView;

/**
 * Base binding exposing one TextView, fixed at construction.
 */
public abstract class SingleTextBinding extends androidx.databinding.n_2 {

    public static final int sLayoutIndex;

    // views
    public final TextView text;
    // Id-named views the screens read; each layout's binding class sets them.
    public androidx.cardview.widget.CardView snackbarView;

    static {
        sLayoutIndex = 0;
    }

    public SingleTextBinding(Object component, View view, TextView text) {
        super(0, view, component);
        this.text = text;
    }
}
