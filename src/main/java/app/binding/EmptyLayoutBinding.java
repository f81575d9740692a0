/*
 * Binds a layout that has only a root ConstraintLayout and no variables, so its dirty state is a
 * single bit: invalidateAll sets 1, executeBindings clears it and hasPendingBindings tests it.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;

public final class EmptyLayoutBinding extends RootLayoutBinding {
    public long dirtyFlags = -1L;

    public EmptyLayoutBinding(View view) {
        // The array from n_2.h is sized 1 with no id table, and slot 0 is cast as the root passed
        // to RootLayoutBinding.
        super(null, view, (ConstraintLayout) n_2.h(view, 1, null, null)[0]);
        this.root.setTag(null);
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
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
