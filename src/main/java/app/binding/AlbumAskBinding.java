/*
 * Binds a two-choice layout of eleven view slots, passing the album and ask buttons to
 * PairLayoutBinding and fading each side by alpha. The constructor casts the slots, clears view
 * tags, registers itself on the root and calls invalidateAll, which sets dirty bit 0x4.
 * executeBindings then reads selectedFlag and expandedFlag and writes 1.0 or 0.4 alpha to the
 * album and ask icon and label pairs. The i method observes nothing, so in this class only
 * invalidateAll marks work.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.elrivan.bstage.kq.R;

public final class AlbumAskBinding extends PairLayoutBinding {

    /**
     * Maps view ids to slots in the bindings array; slots 0 to 4 are absent here, and the
     * constructor reads them as the root and the four alpha-bound views.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.txtTitle, 5);
        sViewsWithIds.put(R.id.scroll, 6);
        sViewsWithIds.put(R.id.txtDesc, 7);
        sViewsWithIds.put(R.id.vCenter, 8);
        sViewsWithIds.put(R.id.btnAlbum, 9);
        sViewsWithIds.put(R.id.btnAsk, 10);
    }
    /**
     * All bits are set at first; the constructor's invalidateAll replaces this with 0x4 before any
     * bind.
     */
    public long mDirtyFlags = -1L;
    // views
    public final ImageView albumIcon;
    public final TextView albumLabel;
    public final ImageView askIcon;
    public final TextView askLabel;

    public AlbumAskBinding(View root) {
        this(root, androidx.databinding.n_2.h(root, 11, null, sViewsWithIds));
    }

    private AlbumAskBinding(View root, Object[] bindings) {
        // Slots 9 and 10 hold btnAlbum and btnAsk per sViewsWithIds, cast to LinearLayout for the
        // base class.
        super(null, root, (LinearLayout) bindings[9], (LinearLayout) bindings[10]);
        // views without a field are only cast to check the layout
        NestedScrollView scroll = (NestedScrollView) bindings[6];
        TextView txtDesc = (TextView) bindings[7];
        TextView txtTitle = (TextView) bindings[5];
        View vCenter = (View) bindings[8];
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.albumIcon = (ImageView) bindings[1];
        this.albumIcon.setTag(null);
        this.albumLabel = (TextView) bindings[2];
        this.albumLabel.setTag(null);
        this.askIcon = (ImageView) bindings[3];
        this.askIcon.setTag(null);
        this.askLabel = (TextView) bindings[4];
        this.askLabel.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Runs last so every field is assigned before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks 0x5 and 0x6, so a full invalidate refreshes both view
                // pairs.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock so that a change arriving during the
            // bind sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean selected = this.selectedFlag;
        boolean albumSelected = this.expandedFlag;
        float picoAlbuMenuAlphaValue = 0.0f;
        float picoAlbuMenuAlphaAlbum = 0.0f;

        // Bit 0x1 or the full-invalidate bit 0x4 selects this branch; for example, flags 0x4 with
        // selectedFlag false give the album pair alpha 0.4.
        if ((dirtyFlags & 0x5L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                if(selected) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read selected ? 1.0f : 0.4f
                picoAlbuMenuAlphaValue = ((selected) ? (1.0f) : (0.4f));
        }
        // The ask pair is driven by expandedFlag through bit 0x2 or 0x4; expandedFlag true gives
        // alpha 1.0.
        if ((dirtyFlags & 0x6L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                if(albumSelected) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read albumSelected ? 1.0f : 0.4f
                picoAlbuMenuAlphaAlbum = ((albumSelected) ? (1.0f) : (0.4f));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            if (androidx.databinding.n_2.SDK_INT >= 11) {

                this.albumIcon.setAlpha(picoAlbuMenuAlphaValue);
                this.albumLabel.setAlpha(picoAlbuMenuAlphaValue);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            if (androidx.databinding.n_2.SDK_INT >= 11) {

                this.askIcon.setAlpha(picoAlbuMenuAlphaAlbum);
                this.askLabel.setAlpha(picoAlbuMenuAlphaAlbum);
            }
        }
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }

}
