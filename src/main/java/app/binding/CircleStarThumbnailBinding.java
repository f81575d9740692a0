/*
 * Binds a twelve-slot star thumbnail row with date, profile, name, time, thumbnail, progress and
 * translate views, handing ten of them to CardGridBinding. The star icon and profile info views
 * are only type-checked. No data is bound to views: invalidateAll sets bit 0x1, executeBindings
 * clears it, and i observes nothing.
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

public final class CircleStarThumbnailBinding extends CardGridBinding {

    /**
     * Every slot from 1 to 11 has an id here; slot 0 is the root ConstraintLayout passed as the
     * fourth constructor argument.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layoutDate, 1);
        sViewsWithIds.put(R.id.textDate, 2);
        sViewsWithIds.put(R.id.imgStarProfile, 3);
        sViewsWithIds.put(R.id.layoutProfileInfo, 4);
        sViewsWithIds.put(R.id.layoutStarName, 5);
        sViewsWithIds.put(R.id.textTime, 6);
        sViewsWithIds.put(R.id.iconStar, 7);
        sViewsWithIds.put(R.id.textStarName, 8);
        sViewsWithIds.put(R.id.imgThumbnail, 9);
        sViewsWithIds.put(R.id.imgProgress, 10);
        sViewsWithIds.put(R.id.tvTranslate, 11);
    }
    public long mDirtyFlags = -1L;

    public CircleStarThumbnailBinding(View root) {
        this(root, androidx.databinding.n_2.h(root, 12, null, sViewsWithIds));
    }

    private CircleStarThumbnailBinding(View root, Object[] bindings) {
        super(null, root, (FrameLayout) bindings[10], (ShapeableImageView) bindings[3], (ShapeableImageView) bindings[9],
                (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[5],
                (TextView) bindings[2], (TextView) bindings[8], (TextView) bindings[6], (TextView) bindings[11]);
        // The inherited fields are assigned again from the same slots given to the superclass; for
        // example, slot 9 is imgThumbnail in both.
        this.imgThumbnail = (com.google.android.material.imageview.ShapeableImageView) bindings[9];
        this.imgProgress = (android.widget.FrameLayout) bindings[10];
        this.imgStarProfile = (com.google.android.material.imageview.ShapeableImageView) bindings[3];
        this.layoutDate = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.layoutStarName = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.textDate = (android.widget.TextView) bindings[2];
        this.textStarName = (android.widget.TextView) bindings[8];
        this.textTime = (android.widget.TextView) bindings[6];
        this.tvTranslate = (android.widget.TextView) bindings[11];
        // views without a field are only cast to check the layout
        ImageView iconStar = (ImageView) bindings[7];
        ConstraintLayout layoutProfileInfo = (ConstraintLayout) bindings[4];
        // Clearing the plain tag leaves the keyed R.id.dataBinding tag, set next, as the link from
        // the root view to this binding.
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; it marks a pending bind.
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
    public final void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so clearing the flags completes the pass and
            // hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }

}
