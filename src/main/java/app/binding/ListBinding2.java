/*
 * Wraps a layout whose slot 0 is a ConstraintLayout and whose only registered view is list; with
 * no bound variables, the binding just tracks a dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;

public final class ListBinding2 extends ViewBaseBinding {

    /**
     * Gives list slot 1; slot 0 is the ConstraintLayout cast in the constructor, hence the 2-slot
     * array.
     */
    public static final SparseIntArray sViewsWithIds;
    // Pending-change bits consumed by executeBindings
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list, 1);
    }

    public ListBinding2(View view) {
        this(view, n_2.h(view, 2, null, sViewsWithIds));
    }

    private ListBinding2(View view, Object[] bindings) {
        super(view, null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting 1 makes hasPendingBindings report true until the next executeBindings.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
