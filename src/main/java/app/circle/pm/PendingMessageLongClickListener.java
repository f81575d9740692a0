/*
 * Handles a long press on a private-message row by passing the message at the holder's current
 * adapter position to eventListener.onMoreClick, anchored on the row root view. It does nothing
 * while the message captured at construction is still pending. Every kind returns false, so the
 * press is never consumed.
 */
package app.circle.pm;

import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapter;

import android.view.View;

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem;

public final class PendingMessageLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final CirclePrivateMessageItem message;
    public final PrivateMessageAdapter owner;
    public final MessageViewHolder2 holder;

    public PendingMessageLongClickListener(CirclePrivateMessageItem message, PrivateMessageAdapter owner, MessageViewHolder2 holder, int kind) {
        this.kind = kind;
        this.message = message;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Kinds 0 and 1 behave the same. Any other kind also ignores the press while the captured
        // message reports isDowning, and that check runs before isPending.
        switch (this.kind) {
            case 1:
                // The state check uses the message captured when the listener was made, while the
                // item passed on is looked up again by position at press time.
                if (this.message.isPending()) {
                    return false;
                }
                CirclePrivateMessageItem messageItem = (CirclePrivateMessageItem) owner.getItemAt(this.holder.getBindingAdapterPosition());
                View root = this.holder.binding.getRoot();
                int position = this.holder.getBindingAdapterPosition();
                owner.eventListener.onMoreClick(root, messageItem);
                break;
            case 0:
                if (this.message.isPending()) {
                    return false;
                }
                CirclePrivateMessageItem messageItem2 = (CirclePrivateMessageItem) owner.getItemAt(this.holder.getBindingAdapterPosition());
                View root2 = this.holder.binding.getRoot();
                int position2 = this.holder.getBindingAdapterPosition();
                owner.eventListener.onMoreClick(root2, messageItem2);
                break;
            default:
                if (this.message.isDowning()) {
                    return false;
                }
                if (this.message.isPending()) {
                    return false;
                }
                CirclePrivateMessageItem messageItem3 = (CirclePrivateMessageItem) owner.getItemAt(this.holder.getBindingAdapterPosition());
                View root3 = this.holder.binding.getRoot();
                int position3 = this.holder.getBindingAdapterPosition();
                owner.eventListener.onMoreClick(root3, messageItem3);
                break;
        }
        return false;
    }
}
