/*
 * Binds a two-slot tab title layout: a RelativeLayout root and a title TextView that is only
 * type-checked. Its superclass receives the root and null, in that order. No values are bound, so
 * executeBindings only clears the dirty flags and i never reports a change.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivan.bstage.kq.R;

public final class TabTitleBinding extends ViewBaseBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The title view takes slot 1; slot 0 is the RelativeLayout root whose tag is cleared.
        sViewsWithIds.put(R.id.tvTabTitle, 1);
    }
    public long mDirtyFlags = -1L;

    public TabTitleBinding(View root) {
        this(root, androidx.databinding.n_2.h(root, 2, null, sViewsWithIds));
    }

    private TabTitleBinding(View root, Object[] bindings) {
        super(root, null);
        // views without a field are only cast to check the layout
        TextView tvTabTitle = (TextView) bindings[1];
        ((RelativeLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true until executeBindings
                // runs.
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
