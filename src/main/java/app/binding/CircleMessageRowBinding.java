/*
 * Binds a row with a profile image, name, gradient, message and status views, but observes no
 * values. The views are looked up once at construction; after that the single dirty bit is only
 * set by f() and cleared by a().
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrivan.bstage.browser.common.GradientView;
import com.google.android.material.imageview.ShapeableImageView;

public final class CircleMessageRowBinding extends GradientCardBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        // Ids map to slots 1 to 5 of a 6-entry views array; slot 0 is cast as the root
        // ConstraintLayout.
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.imgStarProfile, 1);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.tvName, 2);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.gradientView, 3);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.tvMessage, 4);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.tvStatus, 5);
    }

    public CircleMessageRowBinding(View root) {
        this(root, androidx.databinding.n_2.h(root, 6, null, sViewsWithIds));
    }

    private CircleMessageRowBinding(View root, Object[] views) {
        super(null, root, (GradientView) views[3], (ShapeableImageView) views[1], (ConstraintLayout) views[0],
                (AppCompatTextView) views[4], (TextView) views[2], (TextView) views[5]);
        root.setTag(null);
        root.setTag(com.elrivan.bstage.kq.R.id.dataBinding, this);
        // Leaves mDirtyFlags at 1, so d() reports pending work until the first a().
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
     * Returns false for every change, so nothing observed can mark this binding dirty.
     */
    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }

    /**
     * Clears the pending bit without writing any view; d() then returns false until f() runs
     * again.
     */
    @Override
    public final void a() {
        synchronized( this ) {
            mDirtyFlags = 0L;
        }
    }
}
