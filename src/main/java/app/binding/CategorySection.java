/*
 * Binding for a category tile whose thumbnail shows an item's image and a selected state. a()
 * copies and clears mDirtyFlags under the lock, then tests two masks against the copy. Mask 5
 * guards reapplying the checked state and mask 6 guards loading the thumbnail. Both masks include
 * bit 4, which f() sets, so a full refresh runs both steps.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.ui.main.model.MainItemViewItem;
import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;

import app.bindingadapters.ImageBindingAdapters;

public final class CategorySection extends MainItemBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Only textAd is mapped, to slot 2; the constructor also reads slot 1 as the thumbnail and
        // slot 0 as the root.
        sparseIntArray.put(R.id.textAd, 2);
    }

    public CategorySection(View root) {
        this(null, root, n_2.h(root, 3, null, sViewsWithIds));
    }

    private CategorySection(Object obj, View view, Object[] objArr) {
        super(obj, view, (ShapeableImageView) objArr[1], (TextView) objArr[2]);
        // All bits set for now; f() at the end replaces this with 4.
        this.mDirtyFlags = -1;
        this.thumbImage.setTag(null);
        ((ConstraintLayout) objArr[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        f();
    }

    @Override
    public final void a() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Boolean bool = this.checkedState;
        MainItemViewItem mainItemViewItem = this.item;
        long j2 = j & 5;
        // When mask 5 is clear, checked is just false and is never used.
        boolean checked = 0 != j2 ? n_2.safeUnbox(bool) : false;
        long j3 = j & 6;
        // Thumbnail is null when mask 6 is clear or the item is null; with mask 6 set and a null
        // item, loadImage still runs with null.
        String thumbnail = (0 == j3 || mainItemViewItem == null) ? null : mainItemViewItem.getThumbnail();
        if (0 != j3) {
            ImageBindingAdapters.loadImage(this.thumbImage, thumbnail);
        }
        // Example: a snapshot of 1 gives 1 & 5 = 1 but 1 & 6 = 0, so only the selection is
        // reapplied and the image is left alone.
        if (0 != j2) {
            ImageBindingAdapters.setImageSelected(this.thumbImage, checked);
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
            // 4 & 5 = 4 and 4 & 6 = 4, so the next a() both reloads the image and reapplies the
            // selection.
            this.mDirtyFlags = 4;
        }
        k();
    }

    @Override
    public final boolean i(int i, int i2, Object obj) {
        // Always false, for any id, field or object.
        return false;
    }
}
