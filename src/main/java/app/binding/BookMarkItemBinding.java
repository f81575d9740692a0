/*
 * Binds one bookmark row to its item. The constructor casts three views out of the array n_2.h
 * returns, clears their tags, stores itself under R.id.dataBinding on the root view and calls f(),
 * which sets dirtyFlags to 2. a() copies and clears the flags under the lock. When bit 0 or 1 was
 * set, it pushes the item's image URL and name into the image and text views. d() reports whether
 * any flag is still pending.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;

import app.bindingadapters.ImageBindingAdapters;
import app.job.TextBindingAdapters;

public final class BookMarkItemBinding extends ItemActionBinding {

    /**
     * Starts with every bit set; every read and write of it in this class happens inside
     * synchronized(this).
     */
    public long dirtyFlags = -1L;

    public BookMarkItemBinding(View rootView) {
        this(rootView, n_2.h(rootView, 3, null, null));
    }

    // Receives the views mapped once from the root view.
    private BookMarkItemBinding(View rootView, Object[] bindings) {
        super(null, rootView, (ShapeableImageView) bindings[1],
                (ConstraintLayout) bindings[0],
                (TextView) bindings[2]);
        ((ShapeableImageView) this.imageView).setTag(null);
        ((ConstraintLayout) this.layout).setTag(null);
        ((TextView) this.label).setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        f();
    }

    @Override
    public final void a() {
        final long flags;
        synchronized(this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        BookMarkViewItem item = (BookMarkViewItem) (Object) button;
        String name = null;
        String imgUrl = null;
        // After f(), flags is 2 and 2 & 3 = 2, so the item is read; with a null item, name and
        // imgUrl stay null and the next branch still pushes null into both views.
        if((flags & 3) != 0L && item != null) {
            name = item.getName();
            imgUrl = item.getImgUrl();
        }
        if((flags & 3) != 0L) {
            ImageBindingAdapters.loadImage((ShapeableImageView) this.imageView, imgUrl);
            TextBindingAdapters.setText((TextView) this.label, name);
        }
    }

    @Override
    public final boolean d() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void f() {
        synchronized(this) {
            dirtyFlags = 2L;
        }
        k();
    }

    @Override
    public final boolean i(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }

}
