/*
 * Binds one BookMarkViewItem to a row. executeBindings takes and clears dirtyFlags under the lock,
 * then, if bit 2 or bit 4 was set, loads the item's image URL into the thumbnail and its name into
 * the text view. The three bound views sit in slots 0 to 2, and the table maps two more ids to
 * slots 3 and 4.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;

import app.bindingadapters.ImageBindingAdapters;
import app.job.TextBindingAdapters;

public final class BookMarkItemBinding3 extends BookMarkItemBaseBinding
{
    public static final SparseIntArray viewIndexes;
    public long dirtyFlags = -1L;
    
    static {
        (viewIndexes = new SparseIntArray()).put(R.id.viewSpace, 3);
        BookMarkItemBinding3.viewIndexes.put(R.id.buttonArrow, 4);
    }
    
    public BookMarkItemBinding3(View view) {
        this(view, n_2.mapBindings(view, 5, null, BookMarkItemBinding3.viewIndexes));
    }

    private BookMarkItemBinding3(View view, Object[] views) {
        super(null, view, (ShapeableImageView)views[1], (ConstraintLayout)views[0], (TextView)views[2]);
        super.thumbnailImage.setTag(null);
        super.itemContainer.setTag(null);
        super.nameText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        // Copies and clears the flags in one locked step, so an invalidateAll that lands during
        // binding sets new flags that survive for the next pass.
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final BookMarkViewItem bookMarkItem = super.bookMarkItem;
        // Only bits 2 and 4 count: invalidateAll sets 4, so 4 & 6 = 4 and the views are rebound.
        final long changedFlags = dirtyFlags & 0x6L;
        String name;
        String imgUrl;
        // A null item with dirty flags still reaches the adapters below, with null for both the
        // image URL and the name.
        if (changedFlags != 0x0L && bookMarkItem != null) {
            name = bookMarkItem.getName();
            imgUrl = bookMarkItem.getImgUrl();
        } else {
            name = null;
            imgUrl = null;
        }
        // Rebind image and name only when one of the tracked flags is dirty
        if (changedFlags != 0x0L) {
            ImageBindingAdapters.loadImage(super.thumbnailImage, imgUrl);
            TextBindingAdapters.setText(super.nameText, name);
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean i(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }
}
