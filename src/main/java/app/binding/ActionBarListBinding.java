/*
 * Wraps an inflated layout holding an image button, a button, several text views, an empty-state
 * LinearLayout, a TopFadingRecyclerView and a progress indicator. The constructor takes these
 * views from a 13-slot array by the numbers in sViewsWithIds, passes them to the superclass and
 * marks the binding dirty. There are no bound variables, so executeBindings only clears
 * mDirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.TopFadingRecyclerView;
import com.elrivan.bstage.kq.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ActionBarListBinding extends ListProgressBinding {

    /**
     * Maps layout view ids to slot numbers in the bindings array; no id maps to slot 0, which is
     * why the array has 13 entries for 12 ids.
     */
    public static final SparseIntArray sViewsWithIds;
    // Pending-change bits consumed by executeBindings
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.actionBar, 1);
        sViewsWithIds.put(R.id.buttonBack, 2);
        sViewsWithIds.put(R.id.layoutTopRight, 3);
        sViewsWithIds.put(R.id.buttonOther, 4);
        sViewsWithIds.put(R.id.textCancel, 5);
        sViewsWithIds.put(R.id.layoutTopInfo, 6);
        sViewsWithIds.put(R.id.textTitle, 7);
        sViewsWithIds.put(R.id.viewActionBarLine, 8);
        sViewsWithIds.put(R.id.llEmpty, 9);
        sViewsWithIds.put(R.id.list, 10);
        sViewsWithIds.put(R.id.buttonDown, 11);
        sViewsWithIds.put(R.id.stickerProgressIndicator, 12);
    }

    public ActionBarListBinding(View view) {
        this(view, n_2.h(view, 13, null, sViewsWithIds));
    }

    private ActionBarListBinding(View view, Object[] bindings) {
        // Slots 1, 3, 6 and 8 are registered but not passed on; slot 0 is cast to
        // ConstraintLayout.
        super(null, view, (AppCompatImageButton) bindings[2],
                (Button) bindings[11], (TextView) bindings[4],
                (ConstraintLayout) bindings[0], (TopFadingRecyclerView) bindings[10],
                (LinearLayout) bindings[9], (CircularProgressIndicator) bindings[12],
                (TextView) bindings[5], (TextView) bindings[7]);
        // textSelectedCount has no slot in sViewsWithIds, so it is looked up by id instead.
        this.textSelectedCount = view.findViewById(com.elrivan.bstage.kq.R.id.textSelectedCount);
        view.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true until executeBindings resets it to
            // 0.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
