/*
 * Binding for a search result row that shows a favicon and a title taken from a
 * SearchResponseDataItem. The public constructor passes 3 and a null id map to n_2.h. The private
 * constructor casts slots 1, 0 and 2 for ItemActionBinding and tags the binding on the root. f()
 * sets bit 2. a() reads the item from the inherited button field and loads the favicon and title
 * only when mask 3 matches its snapshot of the flags.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.network.data.SearchResponseDataItem;
import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;

import app.bindingadapters.ImageBindingAdapters;
import app.job.TextBindingAdapters;

public final class SearchResultItemBinding extends ItemActionBinding {
    public long mDirtyFlags;

    public SearchResultItemBinding(View root) {
        this(null, root, n_2.h(root, 3, null, null));
    }

    private SearchResultItemBinding(Object obj, View view, Object[] objArr) {
        // Slot 1 becomes imageView, slot 0 the root and slot 2 the label, and a() later casts
        // those fields back to these types.
        super(obj, view, (ShapeableImageView) objArr[1], (ConstraintLayout) objArr[0], (TextView) objArr[2]);
        // All bits set until f() at the end stores 2.
        this.mDirtyFlags = -1;
        ((ShapeableImageView) this.imageView).setTag(null);
        view.setTag(null);
        ((TextView) this.label).setTag(null);
        view.setTag(R.id.dataBinding, this);
        f();
    }

    @Override
    public final void a() {
        long j;
        String str;
        String str2;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The bound item field is not declared with the item's type, so it is cast through Object
        SearchResponseDataItem searchResponseDataItem = (SearchResponseDataItem) (Object) this.button;
        // Mask 3 covers bits 1 and 2; since f() stores 2, the refresh after f() always passes this
        // test.
        long j2 = 3 & j;
        // With the mask set but a null item, both strings stay null, and null is still passed to
        // loadImage and setTextValue.
        if (j2 == 0 || searchResponseDataItem == null) {
            str = null;
            str2 = null;
        } else {
            str2 = searchResponseDataItem.getTitle();
            str = searchResponseDataItem.getFaviconImgPath();
        }
        if (j2 != 0) {
            ImageBindingAdapters.loadImage((ShapeableImageView) this.imageView, str);
            TextBindingAdapters.setTextValue((TextView) this.label, str2);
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
            // 2 & 3 = 2, so the next a() applies the item's favicon path and title.
            this.mDirtyFlags = 2;
        }
        k();
    }

    @Override
    public final boolean i(int i, int i2, Object obj) {
        // Always false, for any id, field or object.
        return false;
    }
}
