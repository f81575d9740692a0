/*
 * Binds a layout with a top bar, a new-message badge and a TopFadingRecyclerView list. Slots are
 * cast and passed to RecyclerBaseBinding2, and four are stored again in its id-named fields.
 * pendingFlags is set in invalidateAll and cleared in executeBindings, both under the instance
 * lock; no variables are bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.TopFadingRecyclerView;
import com.elrivan.bstage.kq.R;

public final class TopBarBinding2 extends RecyclerBaseBinding2 {

    /**
     * Slots 1 to 14 follow this table and slot 0 is the root. Only slots 0, 1, 8, 9, 11 and 14
     * reach the base class, so views such as buttonBack or textTitle are not kept in any field
     * here.
     */
    public static final SparseIntArray topBarViewIds;

    static {
        topBarViewIds = new SparseIntArray();
        topBarViewIds.put(R.id.layout_root_inner, 1);
        topBarViewIds.put(R.id.layoutInner, 2);
        topBarViewIds.put(R.id.layoutTopBar, 3);
        topBarViewIds.put(R.id.buttonBack, 4);
        topBarViewIds.put(R.id.layoutTopRight, 5);
        topBarViewIds.put(R.id.layoutTopInfo, 6);
        topBarViewIds.put(R.id.textTitle, 7);
        topBarViewIds.put(R.id.textMsgCount, 8);
        topBarViewIds.put(R.id.layoutNewMsg, 9);
        topBarViewIds.put(R.id.view_top_dot, 10);
        topBarViewIds.put(R.id.textMsgNewCount, 11);
        topBarViewIds.put(R.id.viewMsgNew, 12);
        topBarViewIds.put(R.id.viewBottomLine, 13);
        topBarViewIds.put(R.id.list, 14);
    }

    /**
     * Starts at -1L (all bits), so the binding counts as pending until the constructor's
     * invalidateAll sets it to 1.
     */
    public long pendingFlags = -1L;

    public TopBarBinding2(final View view) {
        this(view, n_2.h(view, 15, null, topBarViewIds));
    }

    // the layout's views are looked up once and handed to the base binding
    private TopBarBinding2(final View view, final Object[] bindings) {
        super(null, view, (ConstraintLayout) bindings[9], (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[1], (TopFadingRecyclerView) bindings[14], (TextView) bindings[8], (TextView) bindings[11]);
        // These four assignments repeat objects already given to super (slots 14, 1, 9 and 11), so
        // both names refer to the same view.
        this.list = (com.elrivan.bstage.browser.common.TopFadingRecyclerView) bindings[14];
        this.layoutRootInner = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.layoutNewMsg = (androidx.constraintlayout.widget.ConstraintLayout) bindings[9];
        this.textMsgNewCount = (android.widget.TextView) bindings[11];
        view.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return pendingFlags != 0;
        }
    }

    @Override
    public final boolean i(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            pendingFlags = 0L;
        }
    }
}
