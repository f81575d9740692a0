/*
 * Binds a two-slot layout: a CoordinatorLayout root passed to CoordinatorBinding and a FrameLayout
 * fragment host that is only type-checked. No expressions are bound, so executeBindings just
 * clears the dirty flags and i reports no changes.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.elrivan.bstage.kq.R;

public final class FragmentContainerBinding extends CoordinatorBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The fragment container takes slot 1; slot 0 is the root.
        sViewsWithIds.put(R.id.fragment, 1);
    }
    public long mDirtyFlags = -1L;

    public FragmentContainerBinding(View root) {
        this(root, androidx.databinding.n_2.h(root, 2, null, sViewsWithIds));
    }

    private FragmentContainerBinding(View root, Object[] bindings) {
        super(null, root, (CoordinatorLayout) bindings[0]);
        // views without a field are only cast to check the layout
        FrameLayout fragment = (FrameLayout) bindings[1];
        // The plain tag is cleared while the keyed R.id.dataBinding tag stores this binding,
        // letting it be found from the root view.
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }

}
