/*
 * Binds a rolling banner dialog with a pager, an index label with current and total texts, and
 * never-show and close buttons. Nothing is observed: f() sets one dirty bit and a() clears it
 * without writing any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrivan.bstage.browser.ui.main.rollingbanner.RollingViewPager;

public final class RollingBannerDialogBinding extends RollingBannerBaseBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        // Ids map to slots 1 to 7 of an 8-entry views array; slot 1, the cardviewList view, is not
        // passed on to the superclass.
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.cardviewList, 1);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.pager, 2);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.layoutIndex, 3);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.textIndex, 4);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.textIndexTotal, 5);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.buttonNeverView, 6);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.buttonClose, 7);
    }

    public RollingBannerDialogBinding(View root) {
        this(root, androidx.databinding.n_2.h(root, 8, null, sViewsWithIds));
    }

    private RollingBannerDialogBinding(View root, Object[] views) {
        // The two buttons arrive typed as TextView, close from slot 7 ahead of never-show from
        // slot 6; the root, index layout, pager and index texts follow.
        super(null, root, (TextView) views[7], (TextView) views[6], (ConstraintLayout) views[0],
                (LinearLayout) views[3], (RollingViewPager) views[2], (TextView) views[4], (TextView) views[5]);
        root.setTag(null);
        root.setTag(com.elrivan.bstage.kq.R.id.dataBinding, this);
        f();
    }

    @Override
    public final boolean d() {
        synchronized( this ) {
            if( mDirtyFlags != 0L ) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void f() {
        synchronized( this ) {
            mDirtyFlags = 1L;
        }
        k();
    }

    /**
     * Always false, so no change callback marks this binding dirty.
     */
    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }

    /**
     * Resets the flag only, so d() stays false until f() runs again.
     */
    @Override
    public final void a() {
        synchronized( this ) {
            mDirtyFlags = 0L;
        }
    }
}
