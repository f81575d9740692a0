/*
 * Binds one terms row to a MyTermsListResponseData held in the superclass as mTermsData, showing
 * its title in titleText. The constructor casts the row layout for the superclass, keeps the title
 * view in a field, tags the root, and requests a refresh with bit 0x2. executeBindings copies and
 * clears the mask, then sets the text when either bit of 0x3 is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrivan.bstage.browser.network.data.MyTermsListResponseData;
import com.elrivan.bstage.kq.R;

import app.job.TextBindingAdapters;

public final class TermsItemBinding extends MyTermsItemBinding {

public static final SparseIntArray sViewsWithIds;
static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layoutRow, 2);
    sViewsWithIds.put(R.id.viewLine, 3);
}
public long dirtyFlags = -1L;
/**
 * Slot 1 has no id entry, so this field is the only reference the binding keeps to the title view.
 */
public final TextView titleText;

public TermsItemBinding(View root) {
    this(null, root, h(root, 4, null, sViewsWithIds));
}
private TermsItemBinding(Object bindingComponent, View root, Object[] bindings) {
    // Only the row layout in slot 2 goes to the superclass; slot 3, viewLine, is mapped but not
    // kept.
    super(bindingComponent, root, (LinearLayout) bindings[2]);
    ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
    constraintLayout.setTag(null);
    titleText = (TextView) bindings[1];
    titleText.setTag(null);

    root.setTag(R.id.dataBinding, this);
    invalidateAll();
}

@Override
public final void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-refresh bit; mask 0x3 below also reacts to bit 0x1.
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
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    MyTermsListResponseData termsData = this.mTermsData;
    java.lang.String termsDataTitle = null;

    if ((dirtyFlags & 0x3l) != 0) {
                // A null termsData leaves the title null; for example, a refresh with no data
                // still calls setText with null.
                if (termsData != null) {
                    // read termsData.title
                    termsDataTitle = termsData.getTitle();
                }
    }
    if ((dirtyFlags & 0x3l) != 0) {
        // The text goes through TextBindingAdapters.setText, so null handling belongs to that
        // adapter.
        TextBindingAdapters.setText(this.titleText, termsDataTitle);
    }
}
}
