/*
 * Binds a tabbed section. The constructor takes the tab layout, title, divider and pager from
 * their slots, clears tags on the root and title, stores this binding on the root and invalidates.
 * executeBindings reads item once. When bit 1 or 2 is set, it writes the title text and shows or
 * hides the title according to the item's showSectionTitle.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.elrivan.bstage.browser.ui.main.model.MainViewItem;
import com.elrivan.bstage.browser.ui.widgets.SlidingTabLayout;
import com.elrivan.bstage.kq.R;

import app.job.TextBindingAdapters;

public final class MainTabsViewBinding extends MainTabsBinding {

    public static final SparseIntArray viewIds;

    public long dirtyFlags = -1L;

    public MainTabsViewBinding(View view) {
        // Five slots: root at 0, title at 1 (it has no viewIds entry), and the three viewIds
        // entries at 2 to 4.
        this(view, h(view, 5, null, viewIds));
    }

    private MainTabsViewBinding(View view, Object[] views) {
        super(null, view, (SlidingTabLayout) views[2], (TextView) views[1],
                (View) views[4], (ViewPager2) views[3]);
        ((ConstraintLayout) views[0]).setTag(null);
        titleView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        int visibility = 0;
        String title = null;
        boolean showTitle = false;
        // Snapshot and reset happen under the lock, so bits set afterwards wait for the next pass.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        MainViewItem _item = item;
        // Mask 3 matches bit 1 or bit 2, and invalidateAll sets 2. An item with showSectionTitle
        // true gives visibility 0, View.VISIBLE. A null item leaves title null and showTitle
        // false, so the title is hidden.
        if ((flags & 3L) != 0) {
            if (_item != null) {
                title = _item.getTitle();
                showTitle = _item.getShowSectionTitle();
            }
            if ((flags & 3L) != 0) {
                flags |= showTitle ? 8L : 4L;
            }
            // 8 == View.GONE
            visibility = showTitle ? 0 : 8;
        }
        // Text and visibility are written in the same pass, so both always reflect the same item.
        if ((flags & 3L) != 0) {
            TextBindingAdapters.setText(titleView, title);
            titleView.setVisibility(visibility);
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
            // Only bit 2 is set here. Because it falls inside the 3 mask, the first pass always
            // rebinds the title.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean i(int index, int fieldId, Object object) {
        return false;
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.slidingTabLayout, 2);
        viewIds.put(R.id.viewpager, 3);
        viewIds.put(R.id.viewBottomLine, 4);
    }
}
