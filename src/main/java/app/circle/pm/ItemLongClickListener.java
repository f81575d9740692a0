/*
 * Long-click handler that opens the adapter's message menu through eventListener.onMoreClick for
 * the item now at the holder's position. The item is looked up when the press happens, not when
 * the listener is built, so it follows the row if the list has moved. Every branch returns false,
 * so the long click is not reported as consumed.
 */
package app.circle.pm;

import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapter;

import android.view.View;

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem;
import com.google.gson.internal.a_2;

/**
 * Long-click listener shared by message rows. The mode decides which view goes to the listener's
 * message menu along with the item read back from the adapter for this holder.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
	public final int mode;
	public final PrivateMessageAdapter owner;
	public final PrivateMessageViewHolder2 holder;
	
	public ItemLongClickListener(PrivateMessageAdapter owner, PrivateMessageViewHolder2 holder, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.holder = holder;
	}
	
	@Override
	public final boolean onLongClick(View view) {
		int mode = this.mode;
		PrivateMessageViewHolder2 holder = this.holder;
		PrivateMessageAdapter owner = this.owner;
		switch(mode) {
			case 0: {
				a_2.n(owner, "this$0");
				a_2.n(holder, "this$1");
				// The adapter's item at the live binding position is cast to
				// CirclePrivateMessageItem, so it must be one.
				CirclePrivateMessageItem item = (CirclePrivateMessageItem) owner.getItemAt(holder.getBindingAdapterPosition());
				a_2.m(item, "access$getItem(...)");
				a_2.k(view);
				holder.getBindingAdapterPosition();
				owner.eventListener.onMoreClick(view, item);
				return false;
			}
			case 1: {
				a_2.n(owner, "this$0");
				a_2.n(holder, "this$1");
				CirclePrivateMessageItem item = (CirclePrivateMessageItem) owner.getItemAt(holder.getBindingAdapterPosition());
				a_2.m(item, "access$getItem(...)");
				// Mode 1 anchors the menu on the whole row root; mode 0 and others anchor it on
				// the view that was long-pressed.
				View root = holder.itemView;
				a_2.m(root, "getRoot(...)");
				holder.getBindingAdapterPosition();
				owner.eventListener.onMoreClick(root, item);
				return false;
			}
			default: {
				a_2.n(owner, "this$0");
				a_2.n(holder, "this$1");
				CirclePrivateMessageItem item = (CirclePrivateMessageItem) owner.getItemAt(holder.getBindingAdapterPosition());
				a_2.m(item, "access$getItem(...)");
				a_2.k(view);
				holder.getBindingAdapterPosition();
				owner.eventListener.onMoreClick(view, item);
				return false;
			}
		}
	}
}
