/*
 * Binds a check row layout whose views are fixed. The constructor hands the background frame,
 * check icon and text to the superclass, fills ivCheck, and tags the root. No values are bound, so
 * executeBindings only clears the dirty mask that invalidateAll set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivan.bstage.kq.R;

public final class CheckItemBinding extends FrameImageBinding {

public static final SparseIntArray sViewsWithIds;
static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.flBackground, 1);
    sViewsWithIds.put(R.id.ivCheck, 2);
    sViewsWithIds.put(R.id.text, 3);
}
public long dirtyFlags = -1L;

public CheckItemBinding(View root) {
    // 4 is the slot count: the root in slot 0 and the three mapped views in slots 1 to 3.
    this(null, root, h(root, 4, null, sViewsWithIds));
}
private CheckItemBinding(Object bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (FrameLayout) bindings[1], (ImageView) bindings[2], (TextView) bindings[3]);
    // Slot 2 is stored both as the superclass check icon and as ivCheck, so both fields refer to
    // one view.
    this.ivCheck = (android.widget.ImageView) bindings[2];
    LinearLayout linearLayout = (LinearLayout) bindings[0];
    linearLayout.setTag(null);

    root.setTag(R.id.dataBinding, this);
    invalidateAll();
}

@Override
public final void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag this binding uses; it marks a pending full refresh.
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
    synchronized(this) {
        // With nothing to bind, a rebind only resets the mask, so hasPendingBindings turns false
        // afterwards.
        this.dirtyFlags = 0;
    }
}
}
