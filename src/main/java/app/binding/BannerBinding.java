/*
 * Binds a layout whose root is a ConstraintLayout with one ShapeableImageView, which goes to
 * ShapeImageBase. It keeps one dirty flag: f() at the end of the constructor sets it to 1 and
 * calls k(), a() clears it to 0, and d() reports whether it is nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;

public final class BannerBinding extends ShapeImageBase {

    /**
     * Maps the banner image's id to slot 1 of the array n_2.h fills; slot 0 is the view cast to
     * ConstraintLayout below.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bannerImg, 1);
    }

    public BannerBinding(View root) {
        // The count 2 covers slot 0 plus the one mapped id.
        this(root, n_2.h(root, 2, null, sViewsWithIds));
    }

    private BannerBinding(View root, Object[] bindings) {
        super(null, root, (com.google.android.material.imageview.ShapeableImageView) bindings[1]);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);

        f();
    }

    @Override

    public final void a() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override

    public final void f() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        k();
    }

    @Override

    public final boolean d() {
        synchronized (this) {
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

    /**
     * The initializer sets -1 once super returns, and the f() call at the end of the constructor
     * then replaces it with 1.
     */
    public long mDirtyFlags = -1L;
}
