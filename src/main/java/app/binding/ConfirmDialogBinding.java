/*
 * Binds a confirm dialog's views (a top layout, info and description texts, and cancel and OK
 * buttons) and has no bound variables. The constructor hands the views from the bindings array to
 * the parent constructor in that constructor's own order. It then clears clTop's tag, tags the
 * root view with this binding and marks it dirty with bit 0x1. executeBindings only consumes the
 * flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.elrivan.bstage.kq.R;

public final class ConfirmDialogBinding extends DialogButtonsBinding  {

    /**
     * The ids fill slots 1 to 5 and slot 0 is the root ConstraintLayout; the constructor passes 6
     * to h along with this map.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layoutTop, 1);
        sViewsWithIds.put(R.id.textInfo, 2);
        sViewsWithIds.put(R.id.textDesc, 3);
        sViewsWithIds.put(R.id.buttonCancel, 4);
        sViewsWithIds.put(R.id.buttonOk, 5);
    }

    public ConfirmDialogBinding(View view) {
        this(view, h(view, 6, null, sViewsWithIds));
    }
    private ConfirmDialogBinding(View view, Object[] bindings) {
        // Cancel is slot 4 and OK is slot 5; the two TextViews go in as textDesc (slot 3) and then
        // textInfo (slot 2), the reverse of the map order.
        super(null, (View)view, (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[2]);
        // Assigns buttonOk again after the parent constructor, with the same slot-5 Button.
        this.buttonOk = (android.widget.Button) bindings[5];
        this.clTop.setTag(null);

        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This class uses 0x1 as its invalidate-all bit, and any nonzero value counts as
                // pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
