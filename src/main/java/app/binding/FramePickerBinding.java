/*
 * Abstract holder for a FrameLayout and a NumberPicker supplied by a subclass. Its constructor
 * passes the component and root on to the n_2 constructor along with 0.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.databinding.n_2;

public abstract class FramePickerBinding extends n_2 {

    public final FrameLayout frame;
    public final NumberPicker picker;

    public FramePickerBinding(final Object component, final View root, final FrameLayout frame, final NumberPicker picker) {
        super(0, root, component);
        this.frame = frame;
        this.picker = picker;
    }
}
