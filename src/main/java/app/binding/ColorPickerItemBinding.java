/*
 * Binds a three-view item: a ShapeableImageView at slot 1, an ImageView at slot 2, and a
 * FrameLayout root at slot 0, all passed to ThumbnailBinding. No variables are bound, so the
 * binding only tracks the 0x1 flag that f() sets at construction.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.elrivan.bstage.kq.R;

public final class ColorPickerItemBinding extends ThumbnailBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imgColor, 1);
        sViewsWithIds.put(R.id.imgCheck, 2);
    }
    public long mDirtyFlags = -1L;

    public ColorPickerItemBinding(View root) {
        this(root, androidx.databinding.n_2.h(root, 3, null, sViewsWithIds));
    }

    private ColorPickerItemBinding(View root, Object[] bindings) {
        // Arguments go in ThumbnailBinding's parameter order, with slot 2 first, not in slot
        // order.
        super(null, root,
            (android.widget.ImageView) bindings[2],
            (com.google.android.material.imageview.ShapeableImageView) bindings[1],
            (android.widget.FrameLayout) bindings[0]);
        // thumbnailContainer is a superclass field, so this line depends on super having already
        // run.
        thumbnailContainer.setTag(null);
        root.setTag(R.id.dataBinding, this);
        f();
    }

    @Override
    public final void a() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean d() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void f() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        k();
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object variable) {
        switch (localFieldId) {
        }
        return false;
    }

}
