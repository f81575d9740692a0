/*
 * Binds a settings card screen by passing the back button frame, the two setting rows and the card
 * to the superclass. It tags the root with this binding and requests a refresh. With no data to
 * bind, executeBindings only clears the mask.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrivan.bstage.kq.R;

public final class SettingsBinding3 extends CardPanelBinding {

public static final SparseIntArray sViewsWithIds;
static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.txtTitle, 1);
    sViewsWithIds.put(R.id.btnBack, 2);
    sViewsWithIds.put(R.id.layoutColorSetting, 3);
    sViewsWithIds.put(R.id.layoutImageSetting, 4);
    sViewsWithIds.put(R.id.layoutSameStar, 5);
}
public long dirtyFlags = -1L;

public SettingsBinding3(View root) {
    this(null, root, h(root, 6, null, sViewsWithIds));
}
private SettingsBinding3(Object bindingComponent, View root, Object[] bindings) {
    // Slot 1, txtTitle, has an id entry but is not passed on; the superclass gets slots 2 to 5 in
    // id-map order.
    super(bindingComponent, root, (FrameLayout) bindings[2], (LinearLayout) bindings[3], (LinearLayout) bindings[4], (CardView) bindings[5]);
    ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
    constraintLayout.setTag(null);

    root.setTag(R.id.dataBinding, this);
    invalidateAll();
}

@Override
public final void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag; it marks a pending full refresh.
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
        // No views depend on data, so the rebind only resets the mask.
        this.dirtyFlags = 0;
    }
}
}
