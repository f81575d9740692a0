/*
 * Binds a three-step guide overlay whose root ConstraintLayout is the only view passed to the
 * superclass. The id map reserves slots for the guide panels, icons and OK buttons, but none of
 * them is stored here. The usual pattern follows: tag the root, set the refresh bit, and have
 * executeBindings only clear it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrivan.bstage.kq.R;

public final class GuideScreenBinding extends RootBaseBinding {

/**
 * Fourteen ids fill slots 1 to 14, grouped as three guide panels, each with its icons and buttons.
 */
public static final SparseIntArray sViewsWithIds;
static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layoutGuide1, 1);
    sViewsWithIds.put(R.id.iconSearch, 2);
    sViewsWithIds.put(R.id.iconTriangle, 3);
    sViewsWithIds.put(R.id.buttonOk, 4);
    sViewsWithIds.put(R.id.layoutGuide2, 5);
    sViewsWithIds.put(R.id.cardView2, 6);
    sViewsWithIds.put(R.id.txtGuideTitle2, 7);
    sViewsWithIds.put(R.id.buttonMore, 8);
    sViewsWithIds.put(R.id.iconTriangle2, 9);
    sViewsWithIds.put(R.id.buttonOk2, 10);
    sViewsWithIds.put(R.id.layoutGuide3, 11);
    sViewsWithIds.put(R.id.iconNotification, 12);
    sViewsWithIds.put(R.id.iconTriangle3, 13);
    sViewsWithIds.put(R.id.buttonOk3, 14);
}
public long dirtyFlags = -1L;

public GuideScreenBinding(View root) {
    // 15 slots: the root at 0 and the fourteen mapped views.
    this(null, root, h(root, 15, null, sViewsWithIds));
}
private GuideScreenBinding(Object bindingComponent, View root, Object[] bindings) {
    // Slot 0, the root ConstraintLayout, is the only view handed to the superclass.
    super(bindingComponent, root, (ConstraintLayout) bindings[0]);
    ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
    constraintLayout.setTag(null);

    root.setTag(R.id.dataBinding, this);
    invalidateAll();
}

@Override
public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1l;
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
    // No data is bound, so the rebind just resets the mask.
    synchronized(this) {
        this.dirtyFlags = 0;
    }
}
}
