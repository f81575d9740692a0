/*
 * Binds a CircleFilterViewItem's display name to the row's name text. The constructor casts four
 * array slots into CircleFilterItemBaseBinding and calls invalidateAll, which sets dirtyFlags to
 * 2. executeBindings later takes and clears the flags and, when bit 1 or 2 is set, passes the
 * display name to TextBindingAdapters.setText.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.ui.bottomsheet.circlefilter.CircleFilterViewItem;
import com.elrivan.bstage.kq.R;
import com.google.android.material.card.MaterialCardView;

import app.job.TextBindingAdapters;

public final class CircleFilterItemBinding extends CircleFilterItemBaseBinding {

    public static final SparseIntArray viewIndexes = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        // Slots 0 (root) and 1 (name text) have no id entry; the table covers only slots 2 and 3.
        viewIndexes.put(R.id.cardview, 2);
        viewIndexes.put(R.id.imgIcon, 3);
    }

    public CircleFilterItemBinding(View view) {
        this(view, n_2.h(view, 4, null, viewIndexes));
    }

    private CircleFilterItemBinding(View view, Object[] bindings) {
        super(null, view, (MaterialCardView) bindings[2], (ImageView) bindings[3], (ConstraintLayout) bindings[0],
                (TextView) bindings[1]);
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        // Always false and leaves dirtyFlags unchanged.
        return false;
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CircleFilterViewItem circleFilterViewItem = this.mItem;
        long changed = flags & 3L;
        // With a null mItem the name is null and setText receives null; with no changed bit the
        // item is not read at all.
        String displayName = changed != 0L && circleFilterViewItem != null ? circleFilterViewItem.getDisplayName() : null;
        if (changed != 0L) {
            TextBindingAdapters.setText(this.nameText, displayName);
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
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }
}
