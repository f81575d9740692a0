/*
 * Binds one bookmark shortcut sheet. The constructor pulls the sheet's views out by slot number,
 * clears tags, tags the root with this binding and marks everything dirty. Changes are tracked in
 * dirtyFlags, a bit set guarded by the binding's own lock. executeBindings takes and clears it in
 * one step, refreshes the avatar image and title from mBookmarkItem, and on a full invalidation
 * installs a touch listener on the coordinator. The slot numbers the constructor uses are the ones
 * listed in viewIds.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.google.android.material.imageview.ShapeableImageView;

import app.bindingadapters.ImageBindingAdapters;
import app.job.TextBindingAdapters;
import app.util.TouchConsumer;

public final class BookmarkShortcutBinding extends BookMarkItemBindingBase {

    /**
     * Maps layout ids to slot numbers 3 to 13. The constructor's casts use the same numbers, for
     * example slot 4 for buttonSearch and slot 9 for listMyStage.
     */
    public static final SparseIntArray viewIds;

    /**
     * The -1 initial value is replaced by 4 in invalidateAll before the constructor returns.
     */
    public long dirtyFlags = -1L;

    public BookmarkShortcutBinding(View view) {
        // Fourteen slots: slot 0 for the root plus slots 1 to 13.
        this(view, h(view, 14, null, viewIds));
    }

    private BookmarkShortcutBinding(View view, Object[] views) {
        // Slots 1 and 2 (imageAvatar, textTitle) have no viewIds entry. They and the root at slot 0
        // are the views whose tags are cleared below.
        super(null, view, (AppCompatImageButton) views[4], (ImageView) views[12],
                (ShapeableImageView) views[1], (ConstraintLayout) views[6],
                (ConstraintLayout) views[11], (CoordinatorLayout) views[0],
                (RecyclerView) views[9], (TextView) views[2], (TextView) views[8]);
        // layoutRoot is the same object as the CoordinatorLayout passed to the base constructor
        // from slot 0.
        this.layoutRoot = (androidx.coordinatorlayout.widget.CoordinatorLayout) views[0];
        imageAvatar.setTag(null);
        layoutCoordinator.setTag(null);
        textTitle.setTag(null);
        // Stores this binding on the root under the dataBinding key, so it can be fetched from the
        // view later.
        view.setTag(com.elrivan.bstage.kq.R.id.dataBinding, this);
        // Called last, after every field is set, so a rebind never sees a half-built binding.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        String name = null;
        String imgUrl = null;
        // Snapshot and clear happen under one lock. A bit set by another thread after this block
        // stays in dirtyFlags for the next pass instead of being lost.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        // The item is read once into a local, so both adapters below see the same object even if
        // mBookmarkItem is reassigned during the pass.
        BookMarkViewItem _bookmarkItem = mBookmarkItem;
        // Mask 5 matches bit 1 or bit 4. After invalidateAll, flags is 4, and 4 & 5 = 4, so name
        // and image are refreshed; a pass with only bit 1 set refreshes them too. With a null item
        // both stay null and are still passed to the adapters.
        if ((flags & 5L) != 0) {
            if (_bookmarkItem != null) {
                name = _bookmarkItem.getName();
                imgUrl = _bookmarkItem.getImgUrl();
            }
        }
        if ((flags & 5L) != 0) {
            ImageBindingAdapters.setImageUrl(imageAvatar, imgUrl);
            TextBindingAdapters.setText(textTitle, name);
        }
        // In this class only invalidateAll sets bit 4. The listener is therefore attached on a
        // full rebind, not on a pass that has only bit 1.
        if ((flags & 4L) != 0) {
            // Swallow touches so they do not reach the views below the sheet
            View view = layoutCoordinator;
            com.google.gson.internal.a_2.n(view, "<this>");
            view.setOnTouchListener(new TouchConsumer());
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean i(int index, int fieldId, Object object) {
        // Returns false for every input and never touches dirtyFlags.
        return false;
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(com.elrivan.bstage.kq.R.id.layoutBottom, 3);
        viewIds.put(com.elrivan.bstage.kq.R.id.buttonSearch, 4);
        viewIds.put(com.elrivan.bstage.kq.R.id.viewBg, 5);
        viewIds.put(com.elrivan.bstage.kq.R.id.layoutAddShortcut, 6);
        viewIds.put(com.elrivan.bstage.kq.R.id.iconPlus, 7);
        viewIds.put(com.elrivan.bstage.kq.R.id.txtMystage, 8);
        viewIds.put(com.elrivan.bstage.kq.R.id.listMyStage, 9);
        viewIds.put(com.elrivan.bstage.kq.R.id.viewLine, 10);
        viewIds.put(com.elrivan.bstage.kq.R.id.layoutGoMain, 11);
        viewIds.put(com.elrivan.bstage.kq.R.id.iconBstage, 12);
        viewIds.put(com.elrivan.bstage.kq.R.id.txtGoMain, 13);
    }
}
