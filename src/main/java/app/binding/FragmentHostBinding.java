/*
 * Binds a host layout whose FrameLayout in slot 0 is the only view passed to FrameBaseBinding; the
 * fragment id is mapped to slot 1 but not handed on. Its flag is set to 1 by invalidateAll and
 * cleared by executeBindings, which writes no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;

public final class FragmentHostBinding extends FrameBaseBinding
{
    public static final SparseIntArray viewIndexes;
    public long dirtyFlags = -1L;
    
    static {
        (viewIndexes = new SparseIntArray()).put(R.id.fragment, 1);
    }
    
    public FragmentHostBinding(View view) {
        // Two slots cover 0 and the single mapped id at slot 1.
        this(view, n_2.mapBindings(view, 2, null, FragmentHostBinding.viewIndexes));
    }

    private FragmentHostBinding(View view, Object[] views) {
        super(null, view, (FrameLayout)views[0]);
        this.frameContainer.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean i(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }
}
