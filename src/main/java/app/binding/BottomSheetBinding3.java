/*
 * Binds a bottom-sheet layout: a CoordinatorLayout root, two nested ConstraintLayouts, a handle
 * image and a content LinearLayout. The constructor casts the slots and passes them to
 * CoordinatorBaseBinding, then stores four of them again under that class's id-named fields.
 * pendingFlags is set to 1 by invalidateAll and cleared by executeBindings, both under the
 * instance lock. With no bound variables, there is nothing else to apply.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;

public final class BottomSheetBinding3 extends CoordinatorBaseBinding {

    /**
     * Each number is the slot the constructor reads for that id: clParent 1, clInner 2, llContent
     * 3, ivHandle 4. Slot 0 is the root CoordinatorLayout, and fragment's slot 5 is not passed on.
     */
    public static final SparseIntArray bottomSheetViewIds;

    static {
        bottomSheetViewIds = new SparseIntArray();
        bottomSheetViewIds.put(R.id.clParent, 1);
        bottomSheetViewIds.put(R.id.clInner, 2);
        bottomSheetViewIds.put(R.id.llContent, 3);
        bottomSheetViewIds.put(R.id.ivHandle, 4);
        bottomSheetViewIds.put(R.id.fragment, 5);
    }

    public long pendingFlags = -1L;

    public BottomSheetBinding3(final View view) {
        this(view, n_2.h(view, 6, null, bottomSheetViewIds));
    }

    // the layout's views are looked up once and handed to the base binding
    private BottomSheetBinding3(final View view, final Object[] bindings) {
        super(null, view, (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[1], (ImageView) bindings[4], (CoordinatorLayout) bindings[0], (LinearLayout) bindings[3]);
        // These four fields point at objects already given to super; for example, clParent and
        // super's second argument are both slot 1.
        this.clParent = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.clInner = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.llContent = (android.widget.LinearLayout) bindings[3];
        this.layoutRoot = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        view.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return pendingFlags != 0;
        }
    }

    @Override
    public final boolean i(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            pendingFlags = 0L;
        }
    }
}
