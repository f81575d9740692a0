/*
 * Binds one main-list section to a MainViewItem held in the superclass as mItem. The constructor
 * passes the inner RecyclerView, title text and bottom line to the superclass and requests a full
 * refresh. On rebind, the divider decoration is applied only for a full refresh (bit 0x2). The
 * title text and its visibility are refreshed when either bit of mask 0x3 is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivan.bstage.browser.ui.main.model.MainViewItem;
import com.elrivan.bstage.kq.R;

import app.job.TextBindingAdapters;
import app.bindingadapters.ImageBindingAdapters;

public final class MainItemBinding2 extends MainListBinding2 {

public static final SparseIntArray sViewsWithIds;
static {
    sViewsWithIds = new SparseIntArray();
    // cardviewList and viewBottomLine take slots 3 and 4, while the RecyclerView and title text
    // sit at 2 and 1 without id entries.
    sViewsWithIds.put(R.id.cardviewList, 3);
    sViewsWithIds.put(R.id.viewBottomLine, 4);
}
public long dirtyFlags = -1L;

public MainItemBinding2(View root) {
    this(null, root, h(root, 5, null, sViewsWithIds));
}
private MainItemBinding2(Object bindingComponent, View root, Object[] bindings) {
    // Slot 4, the bottom line, goes to the superclass but is not tag-cleared, unlike slots 0, 1
    // and 2.
    super(bindingComponent, root, (RecyclerView) bindings[2], (TextView) bindings[1], (View) bindings[4]);
    RecyclerView recyclerView = (RecyclerView) bindings[2];
    recyclerView.setTag(null);
    ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
    constraintLayout.setTag(null);
    TextView textView = (TextView) bindings[1];
    textView.setTag(null);

    root.setTag(R.id.dataBinding, this);
    invalidateAll();
}

@Override
public final void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-refresh bit; together with bit 0x1 it forms mask 0x3, which drives the
        // item-dependent updates.
        dirtyFlags = 0x2l;
    }
    requestRebind();
}

@Override
public final boolean hasPendingBindings() {
    synchronized(this) {
        if(dirtyFlags != 0) {
            return true;
        }
    }
    return false;
}

@Override
public final boolean i(int localFieldId, int fieldId, Object object) {
    switch (localFieldId) {
        default:
            return false;
    }
}


@Override
public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    MainViewItem item = this.mItem;
    int itemShowSectionTitleViewGONEViewVISIBLE = 0;
    java.lang.String itemTitle = null;
    boolean itemShowSectionTitle = false;

    if ((dirtyFlags & 0x3L) != 0) {
                // A null item leaves the title null and showSectionTitle false, so the title ends
                // up GONE.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.showSectionTitle
                    itemShowSectionTitle = item.getShowSectionTitle();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if (itemShowSectionTitle) {
                        dirtyFlags |= 0x8L;
                    }
                    else {
                        dirtyFlags |= 0x4L;
                    }
            }
                // true shows the section title and false hides it without keeping its space; for
                // example, an item with a title but showSectionTitle false still gets the text
                // set, but stays GONE.
                if(itemShowSectionTitle) {
                    itemShowSectionTitleViewGONEViewVISIBLE = View.VISIBLE;
                }
                else {
                    itemShowSectionTitleViewGONEViewVISIBLE = View.GONE;
                }
    }
    // Only a full refresh applies the divider, so changing the item alone does not add another
    // one; its height and padding are resource dimensions, and its colour comes from
    // mode_border_weak_a.
    if ((dirtyFlags & 0x2L) != 0) {
        RecyclerView recyclerView = this.recyclerView;
        ImageBindingAdapters.setDivider(recyclerView, recyclerView.getResources().getDimension(R.dimen.main_list_divider_height), this.recyclerView.getResources().getDimension(R.dimen.main_list_divider_padding), this.recyclerView.getContext().getColor(R.color.mode_border_weak_a));
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // The text goes through TextBindingAdapters.setText, not straight to the TextView, so that
        // adapter decides how a null title is shown.
        TextBindingAdapters.setText(this.titleText, itemTitle);
        this.titleText.setVisibility(itemShowSectionTitleViewGONEViewVISIBLE);
    }
}
}
