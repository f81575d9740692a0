package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.databinding.n_2;

/** Base binding of bottom_sheet_circle_ask_minute: the minute picker and the frame of its back button. */
public abstract class BottomSheetCircleAskMinuteBinding extends n_2 {

    public final FrameLayout frame;
    public final NumberPicker picker;

    public BottomSheetCircleAskMinuteBinding(Object bindingComponent, View root, FrameLayout frame, NumberPicker picker) {
        super(0, root, bindingComponent);
        this.frame = frame;
        this.picker = picker;
    }
}
