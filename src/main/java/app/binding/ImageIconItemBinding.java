/*
 * Binds the icon item layout's four slots. n_2.h receives a count of 4 and the id table, and the
 * private constructor hands slots 2, 3 and 0 to ImageIconBinding as background, icon and content
 * layout. It then tags the root and calls f(), which sets the flags to 1 and calls k(). a() only
 * clears the flags, d() reports any set bit, and i() returns false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrivan.bstage.kq.R;

public final  class ImageIconItemBinding extends ImageIconBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 3 map the listed ids and slot 0 is the root, giving the count 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutContent, 1);
        sViewsWithIds.put(R.id.imgBackground, 2);
        sViewsWithIds.put(R.id.imgIcon, 3);
    }

    public ImageIconItemBinding(View root) {
        this(root, androidx.databinding.n_2.h(root, 4, null, sViewsWithIds));
    }
    // bindings holds the layout's views by index, index 0 being the root
    private ImageIconItemBinding(View root, Object[] bindings) {
        super(null, root
            , (ImageView) bindings[2], (ImageView) bindings[3], (ConstraintLayout) bindings[0]);
        ConstraintLayout layoutContent = (ConstraintLayout) bindings[1];
        // contentLayout is slot 0, the root itself, so this clears the root's plain tag while the
        // keyed tag set next stays separate.
        this.contentLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Runs after the field initializers, so the flags end at 1.
        f();
    }

    @Override
    public final void f() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        k();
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
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void a() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // -1 marks every binding as dirty until the first rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
