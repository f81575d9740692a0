/*
 * Shows one OfflineRoomBackgroundResponseData from the background field: its image URL, a
 * foreground drawable chosen by whether it is selected, and an info layout shown only for albums.
 * invalidateAll sets dirtyFlags to 2; executeBindings takes and clears the flags under the lock
 * and writes the views only when bit 1 or 2 is set.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.network.data.OfflineRoomBackgroundResponseData;
import com.elrivan.bstage.kq.R;
import com.bumptech.glide.e_2;
import com.google.android.material.imageview.ShapeableImageView;

import app.bindingadapters.ImageBindingAdapters;

public final class BackgroundSelectBinding extends RoomBackgroundItemBinding {
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        // Only textAlbum has an id entry, at slot 3; slots 0–2 are cast in the private constructor
        // without one.
        viewIndexes.put(R.id.textAlbum, 3);
    }

    public BackgroundSelectBinding(View view) {
        this(view, n_2.h(view, 4, null, viewIndexes));
    }

    private BackgroundSelectBinding(View view, Object[] bindings) {
        super(view, (LinearLayout) bindings[2], (TextView) bindings[3], (ConstraintLayout) bindings[0],
                (ShapeableImageView) bindings[1], null);
        this.image.setTag(null);
        this.infoLayout.setTag(null);
        this.container.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        OfflineRoomBackgroundResponseData data = this.background;
        // Bits 1 and 2 both count as changed; invalidateAll sets 2, so 2 & 3 = 2 and the views are
        // written.
        long changed = flags & 3L;
        String imageUrl = null;
        int albumVisibility = 0;
        Drawable foreground;
        if (changed != 0L) {
            boolean selected;
            boolean album;
            // With a null background all three values fall back: no image URL, not selected, not
            // album.
            if (data != null) {
                imageUrl = data.getBackgroundImage();
                selected = data.isSelected();
                album = data.isAlbum();
            } else {
                album = false;
                selected = false;
            }
            if (changed != 0L) {
                flags |= selected ? 8L : 4L;
            }
            if ((flags & 3L) != 0L) {
                flags |= album ? 32L : 16L;
            }
            // Example: isSelected true picks pm_select_bg_image_checked, while false or null data
            // picks pm_select_bg_image_border; that id and the image's context go to e_2.G.
            foreground = e_2.G(this.image.getContext(),
                    selected ? R.drawable.pm_select_bg_image_checked : R.drawable.pm_select_bg_image_border);
            // Album true keeps visibility 0 (View.VISIBLE); otherwise it is 8 (View.GONE), so a
            // null background hides infoLayout.
            if (!album) {
                albumVisibility = 8;
            }
        } else {
            foreground = null;
        }
        if ((flags & 3L) != 0L) {
            ImageBindingAdapters.setImageUrl(this.image, imageUrl);
            this.infoLayout.setVisibility(albumVisibility);
            // setForeground is called only when n_2.F is at least 23; otherwise the image keeps
            // its current foreground.
            if (n_2.F >= 23) {
                this.image.setForeground(foreground);
            }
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
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
