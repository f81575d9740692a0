/*
 * Handles a click on a bookmark row by passing Boolean.FALSE, the row's item and its position to
 * the owning adapter's viewModel callback, when one is set. The kind given at construction picks
 * the branch. Kind 0 forwards the click directly. Any other kind first plays haptic feedback and
 * then forwards it the same way.
 */
package app.home;

import android.view.View;

import app.callback.FileCallback;
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;

public final class BookMarkClickListener implements View.OnClickListener {
    public final int kind;

    public final BookMarkViewItem item;
    public final int position;
    public final BookMarkAdapter owner;

    public BookMarkClickListener(BookMarkAdapter owner, BookMarkViewItem item, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        BookMarkViewItem item = this.item;
        int position = this.position;
        BookMarkAdapter owner = this.owner;
        switch (kind) {
            case 0:
                com.google.gson.internal.a_2.n(owner, "this$0");
                kotlin.jvm.functions.Function3 listener = owner.viewModel;
                // A null viewModel makes the click a no-op. The position is the one captured at
                // construction, so a row that moved after binding still reports its old position.
                if (listener != null) {
                    listener.invoke(Boolean.FALSE, item, position);
                    return;
                }
                return;
            default:
                int defaultFlags = BookMarkViewHolder.VIEW_TYPE;
                com.google.gson.internal.a_2.n(owner, "this$0");
                // Feedback is played before the callback is looked up, so it happens even when
                // viewModel is null.
                view.performHapticFeedback(16);
                kotlin.jvm.functions.Function3 listener2 = owner.viewModel;
                if (listener2 != null) {
                    listener2.invoke(Boolean.FALSE, item, position);
                    return;
                }
                return;
        }
    }
}
