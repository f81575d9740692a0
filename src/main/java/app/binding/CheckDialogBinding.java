/*
 * Binds a check dialog layout with no bound data. The constructor casts the slot views named in
 * viewIds to the base class's view types, clears the tag of layoutLeft, stores this binding on the
 * root and then invalidates. The flags exist only so hasPendingBindings can report a pending pass;
 * executeBindings just clears them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrivan.bstage.browser.common.BmfCheckBox;

public final class CheckDialogBinding extends CheckItemBindingBase {

    public static final SparseIntArray viewIds;

    public long dirtyFlags = -1L;

    public CheckDialogBinding(View view) {
        this(view, h(view, 7, null, viewIds));
    }

    private CheckDialogBinding(View view, Object[] views) {
        // Slot map: 6 is buttonOk, 5 is check, 1 is layoutTop, 3 is textDesc, 2 is textInfo, and 0
        // is the root.
        super(null, view, (Button) views[6], (BmfCheckBox) views[5],
                (ConstraintLayout) views[0], (ConstraintLayout) views[1],
                (TextView) views[3], (TextView) views[2]);
        layoutLeft.setTag(null);
        view.setTag(com.elrivan.bstage.kq.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Resets the flags unconditionally; no view is written.
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean i(int index, int fieldId, Object object) {
        // Returns false for all inputs.
        return false;
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(com.elrivan.bstage.kq.R.id.layoutTop, 1);
        viewIds.put(com.elrivan.bstage.kq.R.id.textInfo, 2);
        viewIds.put(com.elrivan.bstage.kq.R.id.textDesc, 3);
        viewIds.put(com.elrivan.bstage.kq.R.id.clCheck, 4);
        viewIds.put(com.elrivan.bstage.kq.R.id.check, 5);
        viewIds.put(com.elrivan.bstage.kq.R.id.buttonOk, 6);
    }
}
