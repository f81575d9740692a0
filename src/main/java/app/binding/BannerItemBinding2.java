/*
 * Binding for a layout holding a banner image and a bottom line view, with no bound variables. The
 * public constructor passes the root, a count of 3 and sViewsWithIds to n_2.h. The private
 * constructor casts the resulting array's slots, tags the root with this binding, then calls f().
 * Because nothing is bound, a() only clears mDirtyFlags, and d() reports whether any bit is still
 * set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class BannerItemBinding2 extends BannerBase {
    /**
     * Maps layout ids to array slots: bannerImg to 1 and viewBottomLine to 2; the constructor
     * reads slot 0 as the root ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.bannerImg, 1);
        sViewsWithIds.put(R.id.viewBottomLine, 2);
    }

    public BannerItemBinding2(View root) {
        this(null, root, n_2.h(root, 3, null, sViewsWithIds));
    }

    private BannerItemBinding2(Object obj, View view, Object[] objArr) {
        super(obj, view);
        // Views resolved from the layout but not kept as fields
        ShapeableImageView bannerImage = (ShapeableImageView) objArr[1];
        View bottomLine = (View) objArr[2];
        // Starts with all 64 bits set; the f() call at the end of the constructor narrows it to 1.
        this.mDirtyFlags = -1;
        ((ConstraintLayout) objArr[0]).setTag(null);
        // Stores the binding on the root, so view.getTag(R.id.dataBinding) returns this object.
        view.setTag(R.id.dataBinding, this);
        f();
    }

    @Override
    public final void a() {
        synchronized (this) {
            // With no variables to apply, the snapshot-and-clear step reduces to setting the flags
            // to zero.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean d() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void f() {
        synchronized (this) {
            // Bit 1 is the only flag this class uses; k() is called only after the lock is
            // released.
            this.mDirtyFlags = 1;
        }
        k();
    }

    @Override
    public final boolean i(int i, int i2, Object obj) {
        // Always false, whatever the three arguments are.
        return false;
    }
}
