/*
 * Handles a long press on a private-message row by looking up the message at the holder's current
 * adapter position. It hands that message, together with an anchor view, to the adapter's
 * eventListener.onMoreClick. The kind given at construction only picks the anchor.
 */
package app.circle.pm;

import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapter;

import android.view.View;

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem;

public final class MessageActionListener implements View.OnLongClickListener {
    public final int kind;
    public final PrivateMessageAdapter owner;
    public final MessageViewHolder2 holder;

    public MessageActionListener(PrivateMessageAdapter owner, MessageViewHolder2 holder, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            // Kind 1 anchors on the holder's row root view; kind 0 and every other kind anchor on
            // the view that was pressed.
            case 1:
                // The position is read at press time, not at construction, so the lookup follows
                // rows that have moved since binding.
                CirclePrivateMessageItem messageItem = (CirclePrivateMessageItem) owner.getItemAt(this.holder.getBindingAdapterPosition());
                View root = this.holder.binding.getRoot();
                int position = this.holder.getBindingAdapterPosition();
                owner.eventListener.onMoreClick(root, messageItem);
                break;
            case 0:
                CirclePrivateMessageItem messageItem2 = (CirclePrivateMessageItem) owner.getItemAt(this.holder.getBindingAdapterPosition());
                int position2 = this.holder.getBindingAdapterPosition();
                owner.eventListener.onMoreClick(view, messageItem2);
                break;
            default:
                CirclePrivateMessageItem messageItem3 = (CirclePrivateMessageItem) owner.getItemAt(this.holder.getBindingAdapterPosition());
                int position3 = this.holder.getBindingAdapterPosition();
                owner.eventListener.onMoreClick(view, messageItem3);
                break;
        }
        // Returning false leaves the long click unconsumed, so Android may still run other
        // long-click handling.
        return false;
    }
}
