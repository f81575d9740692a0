/*
 * Long-click handler for a CircleHistoryAdapter row. It passes the row's history item and the
 * clicked view to the adapter's historyListener as an item click, and returns false so the long
 * press stays unconsumed.
 */
package app.circle2;

import android.view.View;

import app.listeners.DispatchListener;
import com.elrivan.bstage.browser.network.data.CircleHistoryItem;
import com.google.gson.internal.a_2;

public final class HistoryItemLongClickListener implements View.OnLongClickListener {
    public final CircleHistoryAdapter adapter;
    public final int position;

    public HistoryItemLongClickListener(CircleHistoryAdapter circleHistoryAdapter, int position) {
        this.adapter = circleHistoryAdapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        CircleHistoryAdapter circleHistoryAdapter = this.adapter;
        a_2.n(circleHistoryAdapter, "this$0");
        // The item is fetched by the position captured when the listener was built, not the
        // holder's current position. After rows move, a listener that is not rebuilt reads
        // whatever item now sits at that index.
        CircleHistoryItem circleHistoryItem = (CircleHistoryItem) circleHistoryAdapter.getCurrentList().get(this.position);
        a_2.m(circleHistoryItem, "access$getItem(...)");
        a_2.k(view);
        ((DispatchListener) circleHistoryAdapter.historyListener).onItemClick(circleHistoryItem, view);
        return false;
    }
}
