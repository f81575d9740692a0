/*
 * Binds a message row by passing the tvMsg view (slot 1) to the superclass and tagging the root.
 * No data is bound, so invalidateAll only sets bit 0x1 and executeBindings only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivan.bstage.kq.R;

public final class MessageItemBinding2 extends MessageBaseBinding {

public static final SparseIntArray sViewsWithIds;
static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvMsg, 1);
}
public long dirtyFlags = -1L;

public MessageItemBinding2(View root) {
    this(null, root, h(root, 2, null, sViewsWithIds));
}
private MessageItemBinding2(Object bindingComponent, View root, Object[] bindings) {
    // Slot 1 is the message text; slot 0 is the root LinearLayout, which is tag-cleared below.
    super(bindingComponent, root, (TextView) bindings[1]);
    LinearLayout linearLayout = (LinearLayout) bindings[0];
    linearLayout.setTag(null);

    root.setTag(R.id.dataBinding, this);
    invalidateAll();
}

@Override
public final void invalidateAll() {
    synchronized(this) {
        // Setting 0x1 makes hasPendingBindings true until the next executeBindings.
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
    // Clearing the mask is the whole rebind.
    synchronized(this) {
        this.dirtyFlags = 0;
    }
}
}
