/*
 * Binds a coordinator bottom-sheet layout holding a close image button, an OK button and a
 * RecyclerView list, and hands those views and slot 0 to CoordinatorListBaseBinding. It binds no
 * data: the flag is set to 1 on construction and by invalidateAll, and executeBindings only clears
 * it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.n_2;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivan.bstage.kq.R;

public final class FilterSheetBinding extends CoordinatorListBaseBinding
{
    public static final SparseIntArray viewIndexes;
    public long dirtyFlags = -1L;

    static {
        viewIndexes = new SparseIntArray();
        FilterSheetBinding.viewIndexes.put(R.id.layoutBottom, 1);
        FilterSheetBinding.viewIndexes.put(R.id.ivHandle, 2);
        FilterSheetBinding.viewIndexes.put(R.id.buttonClose, 3);
        FilterSheetBinding.viewIndexes.put(R.id.listFilter, 4);
        FilterSheetBinding.viewIndexes.put(R.id.buttonOk, 5);
    }

    public FilterSheetBinding(View view) {
        // Six slots: 0 plus ids 1 to 5; the constructor reads slots 0, 3, 4 and 5.
        this(view, n_2.mapBindings(view, 6, null, FilterSheetBinding.viewIndexes));
    }

    private FilterSheetBinding(View view, Object[] views) {
        // Arguments follow the superclass order, not slot order: buttonClose (3), buttonOk (5),
        // slot 0, then listFilter (4).
        super(null, view, (AppCompatImageButton)views[3], (Button)views[5], (CoordinatorLayout)views[0], (RecyclerView)views[4]);
        // Clears rootLayout's tag before the view is tagged with this binding.
        this.rootLayout.setTag(null);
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
