/*
 * Binds the room title of a CirclePrivateMessageItem held in item to the label text of a two-slot
 * layout. dirtyFlags uses bit 1 for a change reported through i and bit 2 for invalidateAll.
 * executeBindings takes and clears both and writes the label when either is set.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem;
import com.elrivan.bstage.kq.R;

import app.job.TextBindingAdapters;

public final class PrivateMessageItemBinding4 extends ItemBaseBinding2 {
    public long dirtyFlags = -1L;
    /**
     * Must hold a CirclePrivateMessageItem or null, since executeBindings casts it.
     */
    public Object item;

    public PrivateMessageItemBinding4(View view) {
        this(view, n_2.h(view, 2, null, null));
    }

    private PrivateMessageItemBinding4(View view, Object[] bindings) {
        super(null, view, (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((TextView) this.labelView).setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        boolean changed = false;
        // Only local field 0 is handled; any other id returns false at once.
        if (localFieldId != 0) {
            return false;
        }
        CirclePrivateMessageItem changedItem = (CirclePrivateMessageItem) object;
        // fieldId 0 sets bit 1 and reports true; any other fieldId reports false without marking
        // anything.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CirclePrivateMessageItem messageItem = (CirclePrivateMessageItem) (Object) this.item;
        // Example: after invalidateAll flags is 2, and 2 & 3 = 2; after a field-0 change it is 1;
        // either way the label is written.
        long changed = flags & 3L;
        // A null item gives a null title, so setText receives null.
        String roomTitle = changed != 0L && messageItem != null ? messageItem.getRoomTitle() : null;
        if (changed != 0L) {
            TextBindingAdapters.setText((TextView) this.labelView, roomTitle);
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
