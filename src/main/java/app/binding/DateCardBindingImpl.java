/*
 * Binds a date card layout that has no bound values. The constructor takes the root
 * ConstraintLayout, the card view and the date text from a three-slot array, hands them to
 * CardItemBinding and tags itself on the root. The date text is never written here, and a() only
 * resets the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class DateCardBindingImpl extends CardItemBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.cardView, 1);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.textDate, 2);
    }

    public long dirtyFlags = -1L;

    public DateCardBindingImpl(View root) {
        // Slot 0 is the root, and slots 1 and 2 come from sViewsWithIds.
        this(root, androidx.databinding.n_2.h(root, 3, null, sViewsWithIds));
    }

    private DateCardBindingImpl(View root, Object[] bindings) {
        super(null, root, (CardView) bindings[1], (ConstraintLayout) bindings[0], (TextView) bindings[2]);
        this.contentLayout.setTag(null);
        root.setTag(com.elrivan.bstage.kq.R.id.dataBinding, this);
        f();
    }

    @Override
    public final void a() {
        synchronized(this) {
                this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean d() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void f() {
        synchronized(this) {
            // 1 marks a single pending pass. d() returns true until a() resets the flags to 0.
            dirtyFlags = 1;
        }
        k();
    }

    @Override
    public final boolean i(int localFieldId, int localFieldId2, Object object) {
            return false;
    }

}
