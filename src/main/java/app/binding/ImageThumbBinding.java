/*
 * Binds a thumbnail layout: the slots are cast and passed to ImageBaseBinding. executeBindings
 * then snapshots and clears pendingFlags under the lock. When any low bit (0xf) is set, it hides
 * imageView; when 0x2 or 0x8 is set, it passes null to ImageBindingAdapters.setImage for
 * avatarImage.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import app.bindingadapters.ImageBindingAdapters;
import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ImageThumbBinding extends ImageBaseBinding {

    /**
     * layoutImg and backgroundThumbnail get slots 3 and 4. Slots 0 to 2 have no id entry and are
     * read as the root layout, the ShapeableImageView and the ImageView.
     */
    public static final SparseIntArray imageViewIds;

    static {
        imageViewIds = new SparseIntArray();
        imageViewIds.put(R.id.layoutImg, 3);
        imageViewIds.put(R.id.backgroundThumbnail, 4);
    }

    public long pendingFlags = -1L;

    public ImageThumbBinding(final View view) {
        this(view, n_2.h(view, 5, null, imageViewIds));
    }

    // the layout's views are looked up once and handed to the base binding
    private ImageThumbBinding(final View view, final Object[] bindings) {
        super(null, view, (ImageView) bindings[2], (ShapeableImageView) bindings[1], (ConstraintLayout) bindings[0]);
        imageView.setTag(null);
        avatarImage.setTag(null);
        rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            pendingFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return pendingFlags != 0;
        }
    }

    @Override
    public final boolean i(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long uiVisualRenderMask;
        synchronized (this) {
            uiVisualRenderMask = pendingFlags;
            pendingFlags = 0L;
        }
        long changedFlags = uiVisualRenderMask & 0xfL;
        if (changedFlags != 0L && changedFlags != 0L) {
            uiVisualRenderMask |= 0x100L;
        }
        // This branch runs only when 0x200 was already in pendingFlags, because the method itself
        // adds just 0x100, 0x10 and 0x40.
        if ((0x200L & uiVisualRenderMask) != 0L) {
            n_2.m(null);
        }
        long changedFlags1 = uiVisualRenderMask & 0xfL;
        if (changedFlags1 != 0L && changedFlags1 != 0L) {
            uiVisualRenderMask |= 0x10L;
        }
        if ((0x20L & uiVisualRenderMask) != 0L) {
            n_2.m(null);
        }
        // visibility is 8 (View.GONE) whenever the setVisibility below runs, because both use the
        // 0xf mask; with no low bit pending, neither runs. Example: invalidateAll leaves 8, so
        // imageView goes GONE, and since 8 & 0xa is nonzero, avatarImage is set to null.
        long changedFlags2 = uiVisualRenderMask & 0xfL;
        int visibility;
        if (changedFlags2 != 0L) {
            if (changedFlags2 != 0L) {
                uiVisualRenderMask |= 0x40L;
            }
            visibility = 8;
        } else {
            visibility = 0;
        }
        if ((0xfL & uiVisualRenderMask) != 0L) {
            imageView.setVisibility(visibility);
        }
        if ((uiVisualRenderMask & 0xaL) != 0L) {
            ImageBindingAdapters.setImage(avatarImage, null);
        }
    }

}
