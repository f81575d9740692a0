/*
 * Binds a layout made of a root ConstraintLayout, a top ConstraintLayout and a RecyclerView,
 * passing slots 0, 1 and 2 to ListBaseBinding in that order. Dirty tracking is one flag: f() at
 * the end of the constructor sets it to 1, a() clears it and d() reads it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;

public final class ListBinding extends ListBaseBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutTop, 1);
        sViewsWithIds.put(R.id.list, 2);
    }

    public ListBinding(View root) {
        // Three slots: the root at 0 plus ids 1 and 2.
        this(root, n_2.h(root, 3, null, sViewsWithIds));
    }

    private ListBinding(View root, Object[] bindings) {
        super(null, root, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],(androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[2]);
        // rootLayout already holds bindings[0] here, because super stored it before this line
        // runs.
        this.rootLayout.setTag(null);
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
