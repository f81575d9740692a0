/*
 * Long-click handler that opens the adapter's message menu, anchored on the row root, for the item
 * at the holder's current position. The message captured at construction only gates the action:
 * modes 0, 1 and 2 skip it while the message is pending, and any other mode also skips it while
 * isDowning is true. The menu item is read from the adapter at press time, so it can be a
 * different object from the captured message if the list changed. Every branch returns false,
 * leaving the long click unconsumed.
 */
package app.circle.pm;

import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapter;

import android.view.View;

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem;
import com.google.gson.internal.a_2;

/**
 * Long-click listener that hands the row's root view and item to the listener's message menu,
 * but only for messages that pass the state checks.
 */
public final class MessageLongClickListener implements View.OnLongClickListener {
	public final int mode;
	/**
	 * Used only for the state checks; the item sent to onMoreClick comes from the adapter.
	 */
	public final CirclePrivateMessageItem message;
	public final PrivateMessageAdapter owner;
	public final PrivateMessageViewHolder2 holder;
	
	public MessageLongClickListener(CirclePrivateMessageItem message, PrivateMessageAdapter owner, PrivateMessageViewHolder2 holder, int mode) {
		this.mode = mode;
		this.message = message;
		this.owner = owner;
		this.holder = holder;
	}
	
	@Override
	public final boolean onLongClick(View view) {
		int mode = this.mode;
		PrivateMessageViewHolder2 holder = this.holder;
		PrivateMessageAdapter owner = this.owner;
		CirclePrivateMessageItem message = this.message;
		switch(mode) {
			case 0:
				a_2.n(message, "$message");
				a_2.n(owner, "this$0");
				a_2.n(holder, "this$1");
				if(!message.isPending()) {
					// The cast requires the adapter's item at the live binding position to be a
					// CirclePrivateMessageItem.
					CirclePrivateMessageItem item = (CirclePrivateMessageItem) owner.getItemAt(holder.getBindingAdapterPosition());
					a_2.m(item, "access$getItem(...)");
					View root = holder.itemView;
					a_2.m(root, "getRoot(...)");
					holder.getBindingAdapterPosition();
					owner.eventListener.onMoreClick(root, item);
				}
				return false;
			case 1:
				a_2.n(message, "$message");
				a_2.n(owner, "this$0");
				a_2.n(holder, "this$1");
				if(!message.isPending()) {
					CirclePrivateMessageItem item = (CirclePrivateMessageItem) owner.getItemAt(holder.getBindingAdapterPosition());
					a_2.m(item, "access$getItem(...)");
					View root = holder.itemView;
					a_2.m(root, "getRoot(...)");
					holder.getBindingAdapterPosition();
					owner.eventListener.onMoreClick(root, item);
				}
				return false;
			case 2:
				a_2.n(message, "$message");
				a_2.n(owner, "this$0");
				a_2.n(holder, "this$1");
				if(!message.isPending()) {
					CirclePrivateMessageItem item = (CirclePrivateMessageItem) owner.getItemAt(holder.getBindingAdapterPosition());
					a_2.m(item, "access$getItem(...)");
					View root = holder.itemView;
					a_2.m(root, "getRoot(...)");
					holder.getBindingAdapterPosition();
					owner.eventListener.onMoreClick(root, item);
				}
				return false;
			default:
				a_2.n(message, "$message");
				a_2.n(owner, "this$0");
				a_2.n(holder, "this$1");
				// The default mode is stricter than modes 0 to 2: isDowning also blocks the menu,
				// matching the check in MessageClickListener.
				if(!message.isDowning() && !message.isPending()) {
					CirclePrivateMessageItem item = (CirclePrivateMessageItem) owner.getItemAt(holder.getBindingAdapterPosition());
					a_2.m(item, "access$getItem(...)");
					View root = holder.itemView;
					a_2.m(root, "getRoot(...)");
					holder.getBindingAdapterPosition();
					owner.eventListener.onMoreClick(root, item);
				}
				return false;
		}
	}
}
