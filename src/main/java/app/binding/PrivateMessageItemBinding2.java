/*
 * Binds a private-message item layout that has no bound variables. Thirteen ids fill slots 1 to
 * 13, eight of the views go to the ItemCircleBinding constructor, and btnSend and ivImg are stored
 * again afterwards. The binding then tags the root view with itself and marks itself dirty with
 * bit 0x1. executeBindings only reads and clears the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class PrivateMessageItemBinding2 extends ItemCircleBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cdMessage, 1);
        sViewsWithIds.put(R.id.layoutLeft, 2);
        sViewsWithIds.put(R.id.ivImg, 3);
        sViewsWithIds.put(R.id.clProgress, 4);
        sViewsWithIds.put(R.id.flProgress, 5);
        sViewsWithIds.put(R.id.tvCount, 6);
        sViewsWithIds.put(R.id.llProfile, 7);
        sViewsWithIds.put(R.id.imgStarProfile, 8);
        sViewsWithIds.put(R.id.tvName, 9);
        sViewsWithIds.put(R.id.tvMsg, 10);
        sViewsWithIds.put(R.id.llTranslate, 11);
        sViewsWithIds.put(R.id.tvTranslate, 12);
        sViewsWithIds.put(R.id.btnSend, 13);
    }

    public PrivateMessageItemBinding2(View view) {
        this(view, h(view, 14, null, sViewsWithIds));
    }
    private PrivateMessageItemBinding2(View view, Object[] bindings) {
        // Views are passed in the parent's order: btnSend (slot 13), flProgress (5),
        // imgStarProfile (8), ivImg (3), the root (0), tvCount (6), tvMsg (10) and tvName (9);
        // cdMessage, layoutLeft, clProgress, llProfile, llTranslate and tvTranslate are not
        // passed.
        super(null, (View)view, (TextView) bindings[13], (FrameLayout) bindings[5]
            , (ShapeableImageView) bindings[8], (ImageView) bindings[3], (ConstraintLayout) bindings[0]
            , (TextView) bindings[6], (TextView) bindings[10], (TextView) bindings[9]);
        this.btnSend = (android.widget.TextView) bindings[13];
        this.ivImg = (android.widget.ImageView) bindings[3];
        // Clears rootLayout's tag, then tags the root view with this binding under
        // R.id.dataBinding.
        this.rootLayout.setTag(null);

        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this class sets; any nonzero value counts as pending.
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
            // No views are written on this pass, which only takes a snapshot of the flags and
            // zeroes them under the lock.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
