/*
 * Holds the views of a banner layout that has one image: the root ConstraintLayout and a
 * ShapeableImageView, which are passed up to ImageBaseBinding2. The class keeps one dirty flag but
 * binds no data, so a() only clears the flag and i() never reports a change.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class BannerItemBinding extends ImageBaseBinding2 {

    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts at -1, with every bit set, so d() returns true until a() first runs.
     */
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseArray = new SparseIntArray();
        sViewsWithIds = sparseArray;
        // The private constructor reads the image from index 1 of the views array; slot 0 is the
        // root layout.
        sparseArray.put(R.id.bannerImg, 1);
    }

    public BannerItemBinding(View root) {
        this(root, n_2.h(root, 2, null, BannerItemBinding.sViewsWithIds));
    }

    // Takes the views found in the layout, indexed as in sViewsWithIds
    private BannerItemBinding(View root, Object[] views) {
        super(null, root, (ShapeableImageView) views[1]);
        ((ConstraintLayout) views[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.f();
    }

    @Override
    public final void a() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean d() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void f() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.k();
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
