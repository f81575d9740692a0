/*
 * Click handler for a message row that reports a tapped image to the adapter's onItemSelect
 * callback, and the constructor's mode picks between the message's own image and the sender's
 * avatar. When onItemSelect is null the click does nothing.
 */
package app.circle.pm;

import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapter;

import android.view.View;

import app.callback.FileCallback;
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem;
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData;
import com.google.gson.internal.a_2;

public final class ItemClickListener implements View.OnClickListener {
	/**
	 * Modes 1 and 2 send the avatar with TRUE; mode 0 and any other value send the message image
	 * with FALSE.
	 */
	public final int mode;
	public final PrivateMessageAdapter owner;
	public final CirclePrivateMessageItem message;
	
	public ItemClickListener(int mode, CirclePrivateMessageItem message, PrivateMessageAdapter owner) {
		this.mode = mode;
		this.owner = owner;
		this.message = message;
	}
	
	@Override
	public final void onClick(View view) {
		int mode = this.mode;
		String fallbackPath = null;
		CirclePrivateMessageItem message = this.message;
		PrivateMessageAdapter owner = this.owner;
		switch(mode) {
			case 0: {
				a_2.n(owner, "this$0");
				a_2.n(message, "$message");
				FileCallback onItemSelect = owner.onItemSelect;
				if(onItemSelect != null) {
					// The third argument is message.getImage() as it stands, so it may be null.
					onItemSelect.invoke(Boolean.FALSE, message, message.getImage());
				}
				return;
			}
			case 1: {
				int zero = PrivateMessageViewHolder3.ZERO;
				a_2.n(owner, "this$0");
				a_2.n(message, "$message");
				FileCallback onItemSelect = owner.onItemSelect;
				if(onItemSelect != null) {
					CircleRoomInfoResponseData.Creator user = message.getUser();
					// Builds an ImageItem holding only the sender's avatar path; with no user the
					// path is null, and the callback still fires with that item.
					CirclePrivateMessageItem.ImageItem avatar = new CirclePrivateMessageItem.ImageItem(
							user != null ? user.getAvatarImgPath() : fallbackPath, null, null, null, null);
					onItemSelect.invoke(Boolean.TRUE, message, avatar);
				}
				return;
			}
			case 2: {
				int typePlain = MessageViewHolder2.TYPE_PLAIN;
				a_2.n(owner, "this$0");
				a_2.n(message, "$message");
				FileCallback onItemSelect = owner.onItemSelect;
				if(onItemSelect != null) {
					CircleRoomInfoResponseData.Creator user = message.getUser();
					// Same work as mode 1: TRUE plus an ImageItem wrapping the avatar path, or
					// null when there is no user.
					CirclePrivateMessageItem.ImageItem avatar = new CirclePrivateMessageItem.ImageItem(
							user != null ? user.getAvatarImgPath() : fallbackPath, null, null, null, null);
					onItemSelect.invoke(Boolean.TRUE, message, avatar);
				}
				return;
			}
			default: {
				int typePlain = MessageViewHolder2.TYPE_PLAIN;
				a_2.n(owner, "this$0");
				a_2.n(message, "$message");
				FileCallback onItemSelect = owner.onItemSelect;
				if(onItemSelect != null) {
					onItemSelect.invoke(Boolean.FALSE, message, message.getImage());
				}
				return;
			}
		}
	}
}
