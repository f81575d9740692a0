/*
 * Abstract view holder for a bookmark list item that also carries the item model shown in it.
 * Subclasses pass nine views to the constructor, and each is kept as a final field. layoutRoot is
 * the only non-final view field. Setting a new model through setBookmarkItem stores it and then
 * invalidates the whole binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class BookMarkItemBindingBase extends androidx.databinding.n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public androidx.coordinatorlayout.widget.CoordinatorLayout layoutRoot;

    /**
     * Null until a model is set. The field is public, so a direct write skips the invalidateAll
     * call that the setter makes.
     */
    public BookMarkViewItem mBookmarkItem;

    public final BookMarkViewItem getBookmarkItem() {
        return mBookmarkItem;
    }

    public final void setBookmarkItem(BookMarkViewItem bookmarkItem) {
        this.mBookmarkItem = bookmarkItem;
        // The invalidation comes after the store, so any rebind it leads to reads the new model.
        // No equality check is made, so passing the same item again still invalidates.
        invalidateAll();
    }
    public final AppCompatImageButton buttonMore;
    public final ImageView imageIcon;
    public final ShapeableImageView imageAvatar;
    public final ConstraintLayout layoutTop;
    public final ConstraintLayout layoutItem;
    public final CoordinatorLayout layoutCoordinator;
    public final RecyclerView listRecycler;
    public final TextView textTitle;
    public final TextView textDesc;
    public BookMarkItemBindingBase(Object _bindingComponent, View _root, AppCompatImageButton buttonMore, ImageView imageIcon,
        ShapeableImageView imageAvatar, ConstraintLayout layoutTop, ConstraintLayout layoutItem, CoordinatorLayout layoutCoordinator,
        RecyclerView listRecycler, TextView textTitle, TextView textDesc) {
        // Both views and flags belong to the n_2 part. The views are stored only after it returns.
        super(0, _root, _bindingComponent);
        this.buttonMore = buttonMore;
        this.imageIcon = imageIcon;
        this.imageAvatar = imageAvatar;
        this.layoutTop = layoutTop;
        this.layoutItem = layoutItem;
        this.layoutCoordinator = layoutCoordinator;
        this.listRecycler = listRecycler;
        this.textTitle = textTitle;
        this.textDesc = textDesc;
    }
}
