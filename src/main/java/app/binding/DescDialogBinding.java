/*
 * Binds a dialog layout whose root is a CardView with two TextViews, the cancel button and the
 * description, passed to TwoTextViewBinding as slot 1 then slot 2. Dirty tracking is one flag: the
 * constructor's f() call sets it to 1, a() zeroes it and d() reports whether it is nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;

public final class DescDialogBinding extends TwoTextViewBinding {

    /**
     * These slot numbers decide the casts in the private constructor; swapping them hands the
     * cancel view in as the description.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttonCancel, 1);
        sViewsWithIds.put(R.id.textDesc, 2);
    }

    public DescDialogBinding(View root) {
        // Three slots: 0 for the CardView plus ids 1 and 2.
        this(root, n_2.h(root, 3, null, sViewsWithIds));
    }

    private DescDialogBinding(View root, Object[] bindings) {
        super(null, root, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2]);
        ((androidx.cardview.widget.CardView) bindings[0]).setTag(null);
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
        // Returns false for every input.
        return false;
    }

    public long mDirtyFlags = -1L;
}
