/*
 * Binds a popup layout made of a close FrameLayout, a gradient view, a message AppCompatTextView,
 * a second TextView and a ConstraintLayout in slot 0, all passed to GradientFrameBaseBinding. No
 * data is bound: the flag is set to 1 on construction and by invalidateAll, and executeBindings
 * only clears it under the lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.GradientView;

public final class AskPopupBinding extends GradientFrameBaseBinding
{
    public static final SparseIntArray viewIndexes;
    public long dirtyFlags = -1L;
    
    static {
        (viewIndexes = new SparseIntArray()).put(com.elrivan.bstage.kq.R.id.frameMain, 1);
        AskPopupBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.gradientView, 2);
        AskPopupBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.tvAskMessage, 3);
        AskPopupBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.tvAskReplay, 4);
        AskPopupBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.btnClose, 5);
    }
    
    public AskPopupBinding(View view) {
        // Six slots: 0 plus the five ids mapped above to slots 1 through 5.
        this(view, n_2.mapBindings(view, 6, null, AskPopupBinding.viewIndexes));
    }

    private AskPopupBinding(View view, Object[] views) {
        super(null, view, (FrameLayout)views[5], (GradientView)views[2], (ConstraintLayout)views[0], (AppCompatTextView)views[3], (TextView)views[4]);
        // views[5] is also the first superclass argument, so btnClose refers to that same
        // FrameLayout.
        this.btnClose = (android.widget.FrameLayout) views[5];
        this.layoutRoot.setTag(null);
        view.setTag(com.elrivan.bstage.kq.R.id.dataBinding, this);
        this.invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Called after the lock is released, so it runs without holding this object's lock.
        this.requestRebind();
    }
    
    @Override
    public final boolean i(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }
}
