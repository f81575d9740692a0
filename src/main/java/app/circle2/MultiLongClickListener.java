/*
 * Long-click handler for three adapters, chosen by type. Type 0 passes an emoticon tab and its
 * position to the tab adapter's tabClickListener. Type 1 passes TRUE, a bookmark item and its
 * position to BookMarkAdapter's viewModel callback. Any other type passes TRUE, the position and a
 * main-card item to MainCardAdapter's onItemClick. Each callback is skipped when null. Types 0 and
 * 1 always consume the long press; the default type consumes it only when the main-card item is
 * non-null.
 */
package app.circle2;

import android.view.View;

import app.callback.BinaryCallback;
import app.callback.FileCallback;
import app.home.BookMarkAdapter;
import app.home.BookMarkViewHolder;
import app.home.MainCardAdapter;
import app.home.MainCardViewHolder;
import com.elrivan.bstage.browser.ui.circle.CircleEmoticonTabAdapter.TabItem;
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.elrivan.bstage.browser.ui.main.model.MainItemViewItem;
import com.google.gson.internal.a_2;

public final class MultiLongClickListener implements View.OnLongClickListener {
    // selects which of the handlers below runs
    public final int type;
    /**
     * For the default type, owner and data trade roles: owner holds the MainItemViewItem and data
     * holds the MainCardAdapter.
     */
    public final Object data;
    public final Object owner;
    public final int position;

    public MultiLongClickListener(Object owner, Object data, int position, int type) {
        this.type = type;
        this.owner = owner;
        this.data = data;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        int type = this.type;
        boolean handled = true;
        // position is the value captured at construction; a tab bound at position 3 reports 3 even
        // if the list later shifts.
        int position = this.position;
        Object data = this.data;
        Object owner = this.owner;
        switch (type) {
            case 0:
                CircleEmoticonTabAdapter circleEmoticonTabAdapter = (CircleEmoticonTabAdapter) owner;
                TabItem tabItem = (TabItem) data;
                a_2.n(circleEmoticonTabAdapter, "this$0");
                BinaryCallback tabClickListener = circleEmoticonTabAdapter.tabClickListener;
                if (tabClickListener != null) {
                    tabClickListener.invoke(tabItem, Integer.valueOf(position));
                }
                return true;
            case 1:
                BookMarkAdapter bookMarkAdapter = (BookMarkAdapter) owner;
                BookMarkViewItem bookMarkViewItem = (BookMarkViewItem) data;
                int bookMarkStable = BookMarkViewHolder.VIEW_TYPE;
                a_2.n(bookMarkAdapter, "this$0");
                kotlin.jvm.functions.Function3 bookMarkCallback = bookMarkAdapter.viewModel;
                if (bookMarkCallback != null) {
                    bookMarkCallback.invoke(Boolean.TRUE, bookMarkViewItem, Integer.valueOf(position));
                }
                return true;
            default:
                MainItemViewItem mainItemViewItem = (MainItemViewItem) owner;
                MainCardAdapter mainCardAdapter = (MainCardAdapter) data;
                int mainCardStable = MainCardViewHolder.viewType;
                a_2.n(mainCardAdapter, "this$0");
                // A null main-card item skips onItemClick and returns false, leaving the long
                // press unconsumed.
                if (mainItemViewItem == null) {
                    handled = false;
                } else {
                    FileCallback onItemClick = mainCardAdapter.onItemClick;
                    if (onItemClick != null) {
                        onItemClick.invoke(Boolean.TRUE, Integer.valueOf(position), mainItemViewItem);
                    }
                }
                return handled;
        }
    }
}
