/*
 * Binds a layout rooted at a ConstraintLayout with a title, a back-button frame and a
 * NumberPicker, passing the FrameLayout from slot 2 and the picker from slot 3 to
 * BottomSheetCircleAskMinuteBinding. It uses the same one-flag dirty tracking: f() sets 1 and
 * calls k(), a() zeroes the flag, and d() tests it for nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;

public final class NumberPickerBinding extends BottomSheetCircleAskMinuteBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtTitle, 1);
        sViewsWithIds.put(R.id.btnBack, 2);
        sViewsWithIds.put(R.id.nbPic, 3);
    }

    public NumberPickerBinding(View root) {
        // Four slots: 0 for the root plus three mapped ids.
        this(root, n_2.h(root, 4, null, sViewsWithIds));
    }

    private NumberPickerBinding(View root, Object[] bindings) {
        // btnBack is cast to FrameLayout and nbPic to NumberPicker; the layout must declare those
        // types or the cast throws ClassCastException.
        super(null, root, (android.widget.FrameLayout) bindings[2], (android.widget.NumberPicker) bindings[3]);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);

        f();
    }

    @Override

    public final void a() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override

    public final void f() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        k();
    }

    @Override

    public final boolean d() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override

    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }

    public long mDirtyFlags = -1L;
}
