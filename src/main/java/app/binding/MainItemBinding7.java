/*
 * Binds an item view that loads a thumbnail into a ShapeableImageView and sets its selected state
 * through ImageBindingAdapters. a() takes a snapshot of dirtyFlags, clears it, reads mSelected and
 * mItem, and applies only the values whose flag bits are set. f() sets bit 4, so the pass that
 * follows construction covers both the image and the selected state.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import app.bindingadapters.ImageBindingAdapters;

import com.elrivan.bstage.browser.ui.main.model.MainItemViewItem;
import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class MainItemBinding7 extends MainItemBinding6 {

    public static final SparseIntArray sViewIds;
    /**
     * Starts at -1, but the constructor's f() call replaces it with 4 before any a() call.
     */
    public long dirtyFlags = -1;

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void a() {
        long flags;
        String str;
        synchronized (this) {
            // Copying and zeroing the flags in one synchronized block means a flag set after the
            // block stays set for a later pass instead of being lost.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        Boolean bool = mSelected;
        MainItemViewItem mainItemViewItem = mItem;
        // bit 1: highlighted changed, bit 2: item changed, bit 4: full rebind
        boolean booleanValue = (flags & 5) != 0 ? n_2.m(bool) : false;
        // A null item gives a null thumbnail, which still reaches loadImage whenever bit 2 or bit
        // 4 is set.
        if ((flags & 6) == 0 || mainItemViewItem == null) {
            str = null;
        } else {
            str = mainItemViewItem.getThumbnail();
        }

        // Example: flags 1 gives 1 & 6 = 0, so the image is not reloaded and only the selected
        // state is applied.
        if ((flags & 6) != 0) {
            ImageBindingAdapters.loadImage(avatarImage, str);
        }
        if ((flags & 5) != 0) {
            ImageBindingAdapters.setImageSelected(avatarImage, booleanValue);
        }
    }

    @Override
    public final boolean d() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void f() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        k();
    }

    static {
        sViewIds = new SparseIntArray();
        // Only slots 2 and 3 are listed here; slots 0 and 1 are read by the constructor without an
        // entry.
        sViewIds.put(R.id.txtTitle, 2);
        sViewIds.put(R.id.viewBottomLine, 3);
    }

    public MainItemBinding7(View view) {
        this(view, n_2.h(view, 4, null, sViewIds));
    }

    private MainItemBinding7(View view, Object[] bindings) {
        super(null, view, ((ShapeableImageView) bindings[1]), ((TextView) bindings[2]), ((View) bindings[3]));
        // The same slot 2 TextView that was passed to the superclass.
        this.txtTitle = (android.widget.TextView) bindings[2];
        // Clears the plain tags of the avatar and then the root before the binding is stored under
        // R.id.dataBinding.
        avatarImage.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        f();
    }
}
