/*
 * Keeps the emoticon tab strip in step with the emoticon grid while the grid scrolls. Each scroll
 * change turns the vertical offset into the first item of a four-item row and reads that item's
 * tab index, or the last row's index once the grid can scroll no further down. Only when that
 * index differs from the activity's selectedTabIndex does it update every tab item's selected flag
 * and the backgrounds of tab views currently laid out. It then stores the index on the activity,
 * passes it to the tab adapter's j, and scrolls the tab list to that position if it is off screen.
 */
package app.circle.pm;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.c1_2;

import app.binding.MainScreenBinding;
import app.circle2.CircleEmoticonAdapter;
import app.circle2.CircleEmoticonTabAdapter;
import app.util.AppUtils;
import com.elrivan.bstage.browser.network.data.CirclePMSupportLocalesResponse;
import com.elrivan.bstage.browser.network.data.EmoticonResponseData;
import com.elrivan.bstage.browser.ui.circle.CircleEmoticonTabAdapter.TabItem;
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity;
import com.elrivan.bstage.kq.R;
import com.google.gson.internal.a_2;

import java.util.ArrayList;
import java.util.Iterator;

public final class EmoticonScrollListener implements View.OnScrollChangeListener {
    public final CircleEmoticonAdapter emoticonAdapter;
    public final PrivateMessageActivity activity;
    public final LinearLayoutManager tabLayoutManager;

    public EmoticonScrollListener(CircleEmoticonAdapter circleEmoticonAdapter, PrivateMessageActivity pmActivity, LinearLayoutManager tabLayoutManager) {
        this.emoticonAdapter = circleEmoticonAdapter;
        this.activity = pmActivity;
        this.tabLayoutManager = tabLayoutManager;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        CirclePMSupportLocalesResponse companion = PrivateMessageActivity.supportLocalesResponse;
        CircleEmoticonAdapter emoticonAdapter = this.emoticonAdapter;
        a_2.n(emoticonAdapter, "$emoticonAdapter");
        PrivateMessageActivity privateMessageActivity = this.activity;
        a_2.n(privateMessageActivity, "this$0");
        LinearLayoutManager linearLayoutManager = this.tabLayoutManager;
        a_2.n(linearLayoutManager, "$emoticonTabLayoutManager");
        // True when scrollY grew since the last callback; it only feeds the log line below.
        boolean isScrollUp = oldScrollY < scrollY;
        // First item of the row at the current scroll offset (rows of 4 items)
        int firstPosition = scrollY == 0 ? 0
                : (scrollY - (int) com.android.billingclient.api.a_2.b(1, (float) 4.0))
                        / (int) com.android.billingclient.api.a_2.b(1, (float) 64.0) * 4;
        ArrayList items = emoticonAdapter.items;
        // The offset and divisor are the values of a_2.b(1, 4.0) and a_2.b(1, 64.0); if they were
        // 12 and 192, scrollY 400 gives (400 - 12) / 192 = 2 by integer division, times 4 is item
        // 8. A scrollY of 0 always maps to item 0.
        EmoticonResponseData.Item item = (EmoticonResponseData.Item) items.get(firstPosition);
        // A null item at that position falls back to tab 0.
        int tabIndex = item != null ? item.getTabIndex() : 0;
        // When canScrollVertically(1) is false the grid is at its bottom, and the first item of
        // the last row decides the tab instead; with 10 items that is (9 / 4) * 4 = item 8.
        if (!((MainScreenBinding) privateMessageActivity.getBinding()).emoticonList.canScrollVertically(1)) {
            EmoticonResponseData.Item item2 = (EmoticonResponseData.Item) items.get((items.size() - 1) / 4 * 4);
            tabIndex = item2 != null ? item2.getTabIndex() : 0;
        }
        AppUtils.logError("onScroll firstPosition isScrollUp = " + isScrollUp + " // " + firstPosition + " / " + tabIndex, "max");
        // Nothing below runs while the tab is unchanged, so scroll events within one tab's section
        // do no tab work.
        if (privateMessageActivity.selectedTabIndex != tabIndex) {
            CircleEmoticonTabAdapter tabAdapter = privateMessageActivity.emoticonTabAdapter;
            if (tabAdapter == null) {
                a_2.R("emoticonTabAdapter");
                throw null;
            }
            Iterator iterator = tabAdapter.items.iterator();
            int position = 0;
            while (iterator.hasNext()) {
                int nextPosition = position + 1;
                TabItem tabItem = (TabItem) iterator.next();
                if (tabItem != null) {
                    tabItem.setSelected(tabItem.getIndex() == tabIndex);
                }
                // findViewByPosition returns null for tabs not currently laid out, so only
                // on-screen tab backgrounds change here; off-screen tabs keep just the selected
                // flag set above.
                View tabView = linearLayoutManager.findViewByPosition(position);
                ImageView background = tabView != null ? (ImageView) tabView.findViewById(R.id.imgBackground) : null;
                if (background != null) {
                    AppUtils.logError("isScrollUp lastView " + position + " "
                            + String.valueOf(tabItem != null ? Boolean.valueOf(tabItem.getSelected()) : null), "max");
                }
                if (background != null) {
                    background.setVisibility(tabItem != null && tabItem.getSelected() ? 0 : 8);
                }
                position = nextPosition;
            }
            privateMessageActivity.selectedTabIndex = tabIndex;
            c1_2 adapter = privateMessageActivity.emoticonTabAdapter;
            if (adapter == null) {
                a_2.R("emoticonTabAdapter");
                throw null;
            }
            adapter.j(tabIndex);
            int first = linearLayoutManager.findFirstVisibleItemPosition();
            int last = linearLayoutManager.findLastVisibleItemPosition();
            int selected = privateMessageActivity.selectedTabIndex;
            // The tab index doubles as the tab list position; the list scrolls only when that
            // position lies outside the first-to-last visible range.
            if (selected < first || selected > last) {
                linearLayoutManager.scrollToPosition(selected);
            }
        }
    }
}
