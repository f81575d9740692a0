/*
 * Binds the empty-list layout by casting the mapped slots into the six superclass views and
 * tagging the root with this binding. Nothing is bound from data: invalidateAll sets bit 0x2 and
 * executeBindings only clears the mask.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrivan.bstage.browser.common.TopFadingRecyclerView;
import com.elrivan.bstage.kq.R;

public final class EmptyListBinding extends EmptyListBaseBinding {

/**
 * viewTopGradient sits at slot 4, but the constructor never reads that slot, so the gradient view
 * has no field here.
 */
public static final SparseIntArray sViewsWithIds;
static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layoutEmpty, 1);
    sViewsWithIds.put(R.id.textEmpty, 2);
    sViewsWithIds.put(R.id.list, 3);
    sViewsWithIds.put(R.id.viewTopGradient, 4);
    sViewsWithIds.put(R.id.layoutAskFloating, 5);
    sViewsWithIds.put(R.id.viewAskDot, 6);
    sViewsWithIds.put(R.id.textAskTimer, 7);
}
public long dirtyFlags = -1L;

public EmptyListBinding(View root) {
    // 8 slots cover the root at 0 plus the seven mapped ids at 1 to 7.
    this(null, root, h(root, 8, null, sViewsWithIds));
}
private EmptyListBinding(Object bindingComponent, View root, Object[] bindings) {
    // The superclass argument order differs from the slot order: floating layout slot 5, empty
    // layout slot 1, list slot 3, timer text slot 7, empty text slot 2, dot slot 6.
    super(bindingComponent, root, (ConstraintLayout) bindings[5], (LinearLayout) bindings[1], (TopFadingRecyclerView) bindings[3], (TextView) bindings[7], (TextView) bindings[2], (View) bindings[6]);
    ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
    constraintLayout.setTag(null);

    root.setTag(R.id.dataBinding, this);
    invalidateAll();
}

@Override
public final void invalidateAll() {
    synchronized(this) {
        // The full-refresh bit here is 0x2, not 0x1; only nonzero versus zero matters to
        // hasPendingBindings.
        dirtyFlags = 0x2l;
    }
    requestRebind();
}

@Override
public final boolean hasPendingBindings() {
    synchronized(this) {
        if(dirtyFlags != 0) {
            return true;
        }
    }
    return false;
}

@Override
public final boolean i(int localFieldId, int fieldId, Object object) {
    switch (localFieldId) {
        default:
            return false;
    }
}


@Override
public final void executeBindings() {
    // No views are updated; clearing the mask is the whole rebind.
    synchronized(this) {
        this.dirtyFlags = 0;
    }
}
}
