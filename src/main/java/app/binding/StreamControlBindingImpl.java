/*
 * Binds a stream control row with an info text and three buttons. The constructor gathers them
 * from a five-slot array, passes them to ItemActionBinding, clears the root's tag and tags itself
 * on the root view. No values are bound, so a() just clears the dirty flags, and d() reports
 * whether that is still pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class StreamControlBindingImpl extends ItemActionBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.textInfo, 1);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.buttonQr, 2);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.buttonRtmp, 3);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.buttonPlay, 4);
    }

    public long dirtyFlags = -1L;

    public StreamControlBindingImpl(View root) {
        // Slot 0 is the root ConstraintLayout, and slots 1 to 4 come from sViewsWithIds.
        this(root, androidx.databinding.n_2.h(root, 5, null, sViewsWithIds));
    }

    private StreamControlBindingImpl(View root, Object[] bindings) {
        // The buttons are passed in slot order 4, 2, 3, followed by the info text from slot 1.
        super(null, root, (Button) bindings[4], (Button) bindings[2], (Button) bindings[3], (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(com.elrivan.bstage.kq.R.id.dataBinding, this);
        f();
    }

    @Override
    public final void a() {
        synchronized(this) {
                this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean d() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void f() {
        synchronized(this) {
            // d() only tests for non-zero, so this value of 2 leads to the same pass as any other
            // pending bit.
            dirtyFlags = 2;
        }
        k();
    }

    @Override
    public final boolean i(int localFieldId, int localFieldId2, Object object) {
            return false;
    }

}
