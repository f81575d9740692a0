/*
 * Binding for a row holding only a progress bar inside its root ConstraintLayout, with no bound
 * variables. The public constructor passes 2 and sViewsWithIds to n_2.h, and the private
 * constructor casts slot 1 and slot 0 for ItemBaseBinding2. f() then sets mDirtyFlags to 1 and
 * calls k(); a() only clears the flags, and d() tests them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;

public final class ProgressItemBinding extends ItemBaseBinding2 {
    /**
     * Only imgProgress is mapped, to slot 1; slot 0 is cast to the root.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.imgProgress, 1);
    }

    public ProgressItemBinding(View root) {
        this(null, root, n_2.h(root, 2, null, sViewsWithIds));
    }

    private ProgressItemBinding(Object obj, View view, Object[] objArr) {
        super(obj, view, (ProgressBar) objArr[1], (ConstraintLayout) objArr[0]);
        // All bits set until the f() call at the end stores 1.
        this.mDirtyFlags = -1;
        view.setTag(null);
        view.setTag(R.id.dataBinding, this);
        f();
    }

    @Override
    public final void a() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean d() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void f() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        k();
    }

    @Override
    public final boolean i(int i, int i2, Object obj) {
        // Always false, for every argument.
        return false;
    }
}
