/*
 * Binds a list screen layout. Only the RecyclerView in slot 3 reaches RecyclerBaseBinding; the
 * back button and title ids get slots 1 and 2, and slot 0 is cast to ConstraintLayout just to
 * clear its tag. The flag is set to 1 by invalidateAll and cleared by executeBindings, which
 * writes no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivan.bstage.kq.R;

public final class ListScreenBinding extends RecyclerBaseBinding
{
    public static final SparseIntArray viewIndexes;
    public long dirtyFlags = -1L;
    
    static {
        (viewIndexes = new SparseIntArray()).put(R.id.buttonBack, 1);
        ListScreenBinding.viewIndexes.put(R.id.txtTitle, 2);
        ListScreenBinding.viewIndexes.put(R.id.list, 3);
    }
    
    public ListScreenBinding(View view) {
        // Four slots: 0 plus the ids at slots 1 to 3.
        this(view, n_2.mapBindings(view, 4, null, ListScreenBinding.viewIndexes));
    }

    private ListScreenBinding(View view, Object[] views) {
        super(null, view, (RecyclerView)views[3]);
        ((ConstraintLayout)views[0]).setTag(null);
        // The cast on the line above throws ClassCastException if slot 0 holds anything but a
        // ConstraintLayout.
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
