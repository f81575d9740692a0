/*
 * Binds a main list item to a MainItemViewItem held in the inherited item field. The constructor
 * takes six views from an indexed array, passes five of them to MainItemBinding, clears the tags
 * of the four bound views and tags itself on the root. a() takes and clears the dirty bits under
 * the lock, reads the title, description and thumbnail from the item, and passes them to
 * ImageBindingAdapters and TextBindingAdapters.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrivan.bstage.browser.ui.main.model.MainItemViewItem;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import app.bindingadapters.ImageBindingAdapters;
import app.job.TextBindingAdapters;

public final class MainItemBindingImpl extends MainItemBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.cardviewList, 4);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.layoutTexts, 5);
    }

    public long dirtyFlags = -1L;

    public MainItemBindingImpl(View root) {
        // 6 slots: indices 0 to 3 are the root, icon and two texts, and indices 4 and 5 come from
        // sViewsWithIds.
        this(root, androidx.databinding.n_2.h(root, 6, null, sViewsWithIds));
    }

    private MainItemBindingImpl(View root, Object[] bindings) {
        super(null, root, (ShapeableImageView) bindings[1], (ConstraintLayout) bindings[0], (LinearLayout) bindings[5], (TextView) bindings[3], (TextView) bindings[2]);
        // Slot 5 is also assigned directly to layoutTexts. It is the same view already passed to
        // the superclass.
        this.layoutTexts = (android.widget.LinearLayout) bindings[5];
        // Views without a field still have their types checked
        MaterialCardView cardviewList = (MaterialCardView) bindings[4];
        this.iconImage.setTag(null);
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.countText.setTag(null);
        root.setTag(com.elrivan.bstage.kq.R.id.dataBinding, this);
        f();
    }

    @Override
    public final void a() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
        }
        java.lang.String itemDesc = null;
        // The item is read once into a local, so all three getters below use the same object even
        // if the field changes during the pass.
        MainItemViewItem item = this.item;
        java.lang.String itemTitle = null;
        java.lang.String itemThumbnail = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item all three values stay null, and they are still passed to the
                // adapters.
                if (item != null) {
                    itemTitle = item.getTitle();
                    itemDesc = item.getDesc();
                    itemThumbnail = item.getThumbnail();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ImageBindingAdapters.loadImage(this.iconImage, itemThumbnail);
            // Example: an item with title A and description B shows B in nameText and A in
            // countText.
            TextBindingAdapters.setText(this.nameText, itemDesc);
            TextBindingAdapters.setText(this.countText, itemTitle);
        }
    }

    @Override
    public final boolean d() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void f() {
        synchronized(this) {
            // 2 falls inside the 0x3 mask tested in a(), so the pass after f() reloads the image
            // and both texts.
            dirtyFlags = 2;
        }
        k();
    }

    @Override
    public final boolean i(int localFieldId, int localFieldId2, Object object) {
            return false;
    }

}
