/*
 * Binds a sort header row by passing the sort button, icon, root, title and hidden text to the
 * superclass. It also stores the hidden text in txtHidden, tags the root, and requests a refresh,
 * which executeBindings only clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrivan.bstage.kq.R;

public final class SortItemBinding extends ActionBarItemBinding {

public static final SparseIntArray sViewsWithIds;
static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iconImg, 1);
    sViewsWithIds.put(R.id.buttonSort, 2);
    sViewsWithIds.put(R.id.txtHidden, 3);
    sViewsWithIds.put(R.id.textTitle, 4);
}
public long dirtyFlags = -1L;

public SortItemBinding(View root) {
    this(null, root, h(root, 5, null, sViewsWithIds));
}
private SortItemBinding(Object bindingComponent, View root, Object[] bindings) {
    // The root ConstraintLayout in slot 0 is itself one of the superclass views, next to slots 2,
    // 1, 4 and 3 in that order.
    super(bindingComponent, root, (AppCompatImageButton) bindings[2], (ImageView) bindings[1], (ConstraintLayout) bindings[0], (TextView) bindings[4], (TextView) bindings[3]);
        // Slot 3 is stored both as a superclass argument and in txtHidden, so both refer to the
        // same TextView.
        this.txtHidden = (android.widget.TextView) bindings[3];
    ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
    constraintLayout.setTag(null);

    root.setTag(R.id.dataBinding, this);
    invalidateAll();
}

@Override
public final void invalidateAll() {
    synchronized(this) {
        // Setting 0x1 keeps hasPendingBindings true until executeBindings runs.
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
        this.dirtyFlags = 0;
    }
}
}
