/*
 * Forwards a click on a main-list item to the owning adapter's clickListener, after playing haptic
 * feedback, with Boolean.FALSE, the position and the item in that order. Kind picks the branch,
 * and both branches do the same work. MainListAdapter passes kind 0 for a MainCategoryViewHolder's
 * content view and kind 1 for a MainCategoryCardViewHolder's container.
 */
package app.home;

import android.view.View;

import app.callback.FileCallback;
import com.elrivan.bstage.browser.ui.main.model.MainItemViewItem;

public final class MainItemClickListener implements View.OnClickListener {
    public final int kind;

    public final int position;
    public final MainItemViewItem item;
    public final MainListAdapter owner;

    public MainItemClickListener(MainListAdapter owner, int position, MainItemViewItem item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        MainItemViewItem item = this.item;
        int position = this.position;
        MainListAdapter owner = this.owner;
        switch (kind) {
            default:
                int defaultFlags = MainCategoryCardViewHolder.DEFAULT_FLAGS;
                com.google.gson.internal.a_2.n(owner, "this$0");
                view.performHapticFeedback(16);
                FileCallback fileCallback = owner.clickListener;
                // With no clickListener set, a click produces only the haptic feedback.
                if (fileCallback != null) {
                    fileCallback.invoke(Boolean.FALSE, position, item);
                    return;
                }
                return;
            case 0:
                com.google.gson.internal.a_2.n(owner, "this$0");
                view.performHapticFeedback(16);
                FileCallback fileCallback2 = owner.clickListener;
                if (fileCallback2 != null) {
                    fileCallback2.invoke(Boolean.FALSE, position, item);
                    return;
                }
                return;
        }
    }
}
