/*
 * Keeps the emoticon tab strip in step with vertical scrolling of the emoticon grid. Each scroll
 * event estimates the first item of the top row from scrollY and reads that item's tab index. When
 * the content cannot scroll further down, it reads the last row's index instead, then compares the
 * result with the activity's chatBarState. Only on a change does it update each TabItem's selected
 * flag and the visible tab backgrounds, store the index in chatBarState, pass it to the tab
 * adapter, and scroll the strip if the tab is off screen.
 */
package app.circle2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.elrivan.bstage.browser.network.data.EmoticonResponseData;
import com.elrivan.bstage.browser.ui.circle.CircleActivity;
import com.elrivan.bstage.browser.ui.circle.CircleEmoticonTabAdapter.TabItem;
import com.elrivan.bstage.kq.R;

import app.binding.CircleDetailBinding;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class EmoticonScrollListener implements View.OnScrollChangeListener {
    /**
     * Items per grid row; computed positions are rounded down to a multiple of this.
     */
    public final int spanCount;
    public final CircleEmoticonAdapter emoticonAdapter;
    public final CircleActivity circleActivity;
    public final LinearLayoutManager emoticonTabLayoutManager;
    
    public EmoticonScrollListener(int spanCount, CircleEmoticonAdapter emoticonAdapter,
        CircleActivity circleActivity, LinearLayoutManager emoticonTabLayoutManager) {
        this.spanCount = spanCount;
        this.emoticonAdapter = emoticonAdapter;
        this.circleActivity = circleActivity;
        this.emoticonTabLayoutManager = emoticonTabLayoutManager;
    }
    
    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int maxColumns = CircleActivity.maxEmoticonColumns;
        CircleEmoticonAdapter emoticonAdapter = this.emoticonAdapter;
        com.google.gson.internal.a_2.n(emoticonAdapter, "$emoticonAdapter");
        CircleActivity circleActivity = this.circleActivity;
        com.google.gson.internal.a_2.n(circleActivity, "this$0");
        LinearLayoutManager emoticonTabLayoutManager = this.emoticonTabLayoutManager;
        com.google.gson.internal.a_2.n(emoticonTabLayoutManager, "$emoticonTabLayoutManager");
        boolean isScrollUp = oldScrollY < scrollY;
        int columns = spanCount;
        // First item of the row currently at the top of the scrolled area
        int firstPosition = scrollY == 0 ? 0 : (scrollY - ((int) com.android.billingclient.api.a_2.b(1, (float)4))) / ((int) com.android.billingclient.api.a_2.b(1,
            (float) 64)) * columns;
        ArrayList items = emoticonAdapter.items;
        // The computed position must lie inside items; a null entry there maps to tab 0.
        int tabIndex = ((EmoticonResponseData.Item)items.get(firstPosition)) != null ?
            ((EmoticonResponseData.Item) items.get(firstPosition)).getTabIndex() : 0;
        CircleDetailBinding circleDetailBinding = circleActivity.binding;
        if (circleDetailBinding == null) {
            com.google.gson.internal.a_2.R("binding");
            throw null;
        }
        // At the bottom, the tab of the last row is selected
        if (!circleDetailBinding.scrollContent.canScrollVertically(1)) {
            // Rounds the last index down to its row start: with 10 items and 4 columns, 9 / 4 = 2
            // and 2 * 4 = 8. With an empty list this still reads index 0, so items must not be
            // empty here.
            int size = (items.size() - 1) / columns * columns;
            tabIndex = ((EmoticonResponseData.Item)items.get(size)) != null ?
                ((EmoticonResponseData.Item) items.get(size)).getTabIndex() : 0;
        }
        AppUtils.logError("onScroll firstPosition isScrollUp = " + isScrollUp + " // " + firstPosition +
            " / " + tabIndex, "max");
        // Events that stay within the same tab end here after logging, so the strip is only
        // touched when the tab changes.
        if (circleActivity.chatBarState != tabIndex) {
            CircleEmoticonTabAdapter adapter = circleActivity.emoticonTabAdapter;
            if (adapter == null) {
                com.google.gson.internal.a_2.R("emoticonTabAdapter");
                throw null;
            }
            Iterator it = adapter.items.iterator();
            int position = 0;
            while (it.hasNext()) {
                int nextPosition = position + 1;
                TabItem tabItem = (TabItem) it.next();
                if (tabItem != null) {
                    // Every tab is visited, so any tab whose index equals tabIndex becomes
                    // selected and all others are cleared.
                    tabItem.setSelected(tabItem.getIndex() == tabIndex);
                }
                // findViewByPosition returns null for tabs that are not laid out, so only
                // on-screen tabs get their background changed; the rest keep only the updated
                // flag.
                View tabView = emoticonTabLayoutManager.findViewByPosition(position);
                ImageView imageView = tabView != null ? (ImageView) tabView.findViewById(R.id.imgBackground) : null;
                if (imageView != null) {
                    AppUtils.logError("isScrollUp lastView " + position + " " +
                        (tabItem != null ? Boolean.valueOf(tabItem.getSelected()) : null), "max");
                }
                if (imageView != null) {
                    // 0 is View.VISIBLE and 8 is View.GONE, so unselected backgrounds take no
                    // space.
                    imageView.setVisibility(tabItem != null && tabItem.getSelected() ? 0 : 8);
                }
                position = nextPosition;
            }
            // Stored before the range check below, which reads it back.
            circleActivity.chatBarState = tabIndex;
            androidx.recyclerview.widget.c1_2 emoticonTabAdapter = circleActivity.emoticonTabAdapter;
            if (emoticonTabAdapter == null) {
                com.google.gson.internal.a_2.R("emoticonTabAdapter");
                throw null;
            }
            emoticonTabAdapter.j(tabIndex);
            int firstVisible = emoticonTabLayoutManager.findFirstVisibleItemPosition();
            int lastVisible = emoticonTabLayoutManager.findLastVisibleItemPosition();
            int selectedTab = circleActivity.chatBarState;
            // The tab index is used directly as a strip position: with tabs 2 to 5 visible,
            // selecting tab 7 scrolls the strip and selecting 3 does not.
            if (selectedTab < firstVisible || selectedTab > lastVisible) {
                emoticonTabLayoutManager.scrollToPosition(selectedTab);
            }
        }
    }
}
