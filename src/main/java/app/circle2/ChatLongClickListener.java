/*
 * Handles long clicks on CircleStarChatAdapter rows. It looks up the row's ChatData and asks the
 * adapter's profileListener to show a menu for it. Type 0 anchors the menu on the clicked view,
 * skips the call when profileListener is null, and consumes the event. Every other type anchors
 * the menu on the holder's root view and returns false, which leaves the long press unconsumed.
 */
package app.circle2;

import android.view.View;

import com.elrivan.bstage.browser.ui.circle.data.ChatData;
import com.google.gson.internal.a_2;

public final class ChatLongClickListener implements View.OnLongClickListener {
    // selects which of the handlers below runs
    public final int type;
    public final CircleStarChatAdapter adapter;
    public final RoomItemViewHolder holder;

    public ChatLongClickListener(CircleStarChatAdapter starChatAdapter, RoomItemViewHolder roomItemViewHolder, int type) {
        this.type = type;
        this.adapter = starChatAdapter;
        this.holder = roomItemViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        int type = this.type;
        CircleStarChatAdapter starChatAdapter = this.adapter;
        RoomItemViewHolder roomItemViewHolder = this.holder;
        switch (type) {
            case 0:
                a_2.n(starChatAdapter, "this$0");
                a_2.n(roomItemViewHolder, "this$1");
                MessageListener profileListener = starChatAdapter.profileListener;
                if (profileListener != null) {
                    // The position is read at click time, so the item follows the row after list
                    // changes. RecyclerView reports -1 for a holder that is no longer bound, and
                    // get(-1) throws IndexOutOfBoundsException.
                    ChatData chatData = (ChatData) starChatAdapter.getCurrentList().get(roomItemViewHolder.getBindingAdapterPosition());
                    a_2.m(chatData, "access$getItem(...)");
                    a_2.k(view);
                    roomItemViewHolder.getBindingAdapterPosition();
                    profileListener.showMenu(chatData, view);
                }
                return true;
            default:
                a_2.n(starChatAdapter, "this$0");
                a_2.n(roomItemViewHolder, "this$1");
                ChatData itemData = (ChatData) starChatAdapter.getCurrentList().get(roomItemViewHolder.getBindingAdapterPosition());
                a_2.m(itemData, "access$getItem(...)");
                View root = roomItemViewHolder.binding.x;
                a_2.m(root, "getRoot(...)");
                roomItemViewHolder.getBindingAdapterPosition();
                starChatAdapter.profileListener.showMenu(itemData, root);
                return false;
        }
    }
}
