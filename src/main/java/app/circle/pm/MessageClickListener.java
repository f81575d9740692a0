/*
 * Click handler for media messages that passes the message, its adapter position and its video
 * thumbnail to the adapter's onAvatarClick callback. Both mode branches do the same work, and
 * clicks are ignored while isDowning or isPending is true or when onAvatarClick is null.
 */
package app.circle.pm;

import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapter;

import android.view.View;

import app.callback.FileCallback;
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem;
import com.elrivan.bstage.browser.network.data.VideoSimpleResponse;
import com.google.gson.internal.a_2;

public final class MessageClickListener implements View.OnClickListener {
	public final int mode;
	public final CirclePrivateMessageItem message;
	public final PrivateMessageAdapter owner;
	/**
	 * Fixed when the listener is built, unlike the long-click listeners, which read the holder's
	 * current position on each press.
	 */
	public final int position;
	
	public MessageClickListener(CirclePrivateMessageItem message, PrivateMessageAdapter owner, int position, int mode) {
		this.mode = mode;
		this.message = message;
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public final void onClick(View view) {
		int mode = this.mode;
		CirclePrivateMessageItem.ImageItem noThumbnail = null;
		int position = this.position;
		PrivateMessageAdapter owner = this.owner;
		CirclePrivateMessageItem message = this.message;
		switch(mode) {
			case 0:
				a_2.n(message, "$message");
				a_2.n(owner, "this$0");
				if(!message.isDowning() && !message.isPending()) {
					FileCallback onAvatarClick = owner.onAvatarClick;
					if(onAvatarClick != null) {
						Integer boxedPosition = position;
						VideoSimpleResponse video = message.getVideo();
						// The third argument is the video's thumbnail, or null for a message
						// without a video or without a thumbnail, so the callback receives null in
						// those cases.
						onAvatarClick.invoke(boxedPosition, message, video != null ? video.getThumbnail() : noThumbnail);
					}
				}
				return;
			default: {
				int typePlain = MessageViewHolder2.TYPE_PLAIN;
				a_2.n(message, "$message");
				a_2.n(owner, "this$0");
				if(!message.isDowning() && !message.isPending()) {
					FileCallback onAvatarClick = owner.onAvatarClick;
					if(onAvatarClick != null) {
						Integer boxedPosition = position;
						VideoSimpleResponse video = message.getVideo();
						onAvatarClick.invoke(boxedPosition, message, video != null ? video.getThumbnail() : noThumbnail);
					}
				}
				return;
			}
		}
	}
}
