/*
 * Binds a bookmark row: the inflated root is scanned into three slots, which are cast and handed
 * to the superclass fields. When a() runs with a flag inside mask 0x5, it reads the image URL from
 * the item held in the button field and passes it to ImageBindingAdapters.loadImage for the image
 * view. f() sets the flag to 4 and d() reports any nonzero flag, so a fresh binding stays pending
 * until a() clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import app.bindingadapters.ImageBindingAdapters;

import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class BookMarkItemBinding2 extends ItemActionBinding {

    // Maps view ids of this layout to their index in the bindings array
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Starts with every bit set, so d() is true and any mask test passes even before the
     * constructor's f() call.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.layoutImg, 2);
    }

    public BookMarkItemBinding2(View root) {
        // Three slots: index 0 is cast to ConstraintLayout, 1 to ShapeableImageView and 2 to the
        // FrameLayout mapped from layoutImg. A view of another type at those slots throws
        // ClassCastException in the private constructor.
        this(null, root, n_2.h(root, 3, null, viewIdMap));
    }

    private BookMarkItemBinding2(Object _bindingComponent, View root, Object[] bindings) {
        super(_bindingComponent, root, (ShapeableImageView) bindings[1],
                (ConstraintLayout) bindings[0], (FrameLayout) bindings[2]);

        this.imageView.setTag(null);
        this.layout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        f();
    }

    // Marks all bindings dirty and schedules a rebind
    @Override
    public final void f() {
        synchronized(this) {
            // 4 is one of the bits in the 0x5 mask that a() tests.
            dirtyFlags = 4L;
        }
        k();
    }

    // Reports whether bindings are still pending
    @Override
    public final boolean d() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // No observable fields in this layout
    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }

    // Loads the bookmark image when the bound item has changed
    @Override
    public final void a() {
        long dirtyFlags;
        String publishDateString = null;
        BookMarkViewItem itemMain = null;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads the item from the inherited button field. When it is null, publishDateString stays
        // null and loadImage is still called with null for a matching flag.
        itemMain = (BookMarkViewItem) (Object) this.button;

        // Example: after f() the flags are 4, and 4 & 0x5 = 4, so the URL is read and the image
        // loaded. With flags 0, both blocks are skipped.
        if ((dirtyFlags & 0x5L) != 0) {

                if (itemMain != null) {
                    // read itemMain.imgUrl
                    publishDateString = itemMain.getImgUrl();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ImageBindingAdapters.loadImage((ShapeableImageView) this.imageView, publishDateString);

        }

    }
}
