/*
 * Binds a color card layout whose views receive no data. The constructor looks up the content
 * frame and the color image, passes them to ImageColorBindingBase and registers itself on the
 * root. Since no values flow into the views, a() only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

public final class ColorCardBindingImpl extends ImageColorBindingBase  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.layoutContent, 1);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.imgColor, 2);
    }

    public long dirtyFlags = -1L;

    public ColorCardBindingImpl(View root) {
        // 3 slots: index 0 is the root ConstraintLayout, and indices 1 and 2 come from
        // sViewsWithIds.
        this(root, androidx.databinding.n_2.h(root, 3, null, sViewsWithIds));
    }

    private ColorCardBindingImpl(View root, Object[] bindings) {
        super(null, root, (ShapeableImageView) bindings[2], (FrameLayout) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(com.elrivan.bstage.kq.R.id.dataBinding, this);
        f();
    }

    @Override
    public final void a() {
        synchronized(this) {
                // There is nothing to recompute, so a rebind only clears the flags under the lock.
                // After that d() returns false.
                this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean d() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void f() {
        synchronized(this) {
            // A value of 1 replaces the initial all-ones value, and d() reports true until a()
            // runs.
            dirtyFlags = 1;
        }
        k();
    }

    @Override
    public final boolean i(int localFieldId, int localFieldId2, Object object) {
            return false;
    }

}
