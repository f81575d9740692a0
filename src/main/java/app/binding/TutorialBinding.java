/*
 * Binds a tutorial layout of an ImageView in slot 1 and a TextView in slot 2, both passed to
 * ImageTextBaseBinding, with slot 0 cast to ConstraintLayout only to clear its tag. No data is
 * bound: invalidateAll sets the flag to 1, executeBindings clears it, and hasPendingBindings
 * reports it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;

public final class TutorialBinding extends ImageTextBaseBinding
{
    public static final SparseIntArray viewIndexes;
    public long dirtyFlags = -1L;
    
    static {
        (viewIndexes = new SparseIntArray()).put(R.id.imgTutorial, 1);
        TutorialBinding.viewIndexes.put(R.id.textAd, 2);
    }
    
    public TutorialBinding(View view) {
        // Three slots: 0 plus the two mapped ids.
        this(view, n_2.mapBindings(view, 3, null, TutorialBinding.viewIndexes));
    }

    private TutorialBinding(View view, Object[] views) {
        super(null, view, (ImageView)views[1], (TextView)views[2]);
        ((ConstraintLayout)views[0]).setTag(null);
        // The cast above throws ClassCastException unless slot 0 holds a ConstraintLayout; after
        // its tag is cleared, the view is tagged with this binding.
        view.setTag(R.id.dataBinding, this);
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
        this.requestRebind();
    }
    
    @Override
    public final boolean i(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }
}
