/*
 * Types 0 and 1 do the same work. They take the message id of the row's ChatData, or 0 when it has
 * no message, and pass it to the star-chat adapter's eventHandler. With it goes a FileMessageData
 * built from an empty string, one item holding the sender's profile URL and two zero values, and
 * null. Any other type passes Boolean.FALSE, the history item and its FileMessageData to the
 * history adapter's onItemDelete, and does nothing when that callback is null.
 */
package app.circle2;

import android.view.View;


import app.callback.FileCallback;
import com.elrivan.bstage.browser.network.data.CircleHistoryItem;
import com.elrivan.bstage.browser.ui.circle.data.ChatData;
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData;
import com.google.gson.internal.a_2;
import com.sendbird.android.message.BaseMessage;
import com.sendbird.android.user.User;

/**
 * One click listener shared by two adapters. Types 0 and 1 cast to CircleStarChatAdapter, ChatData and
 * BaseMessage. Any other type casts to CircleHistoryAdapter, CircleHistoryItem and
 * FileMessageData.
 */
public final class MultiClickListener implements View.OnClickListener {
    // selects which of the handlers below runs
    public final int type;
    /**
     * All three fields are typed Object, so whoever builds the listener must pass objects that
     * match the chosen type, or the casts in onClick throw ClassCastException.
     */
    public final Object data;
    public final Object extra;
    public final Object owner;

    public MultiClickListener(Object owner, Object data, Object extra, int type) {
        this.type = type;
        this.owner = owner;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object extra = this.extra;
        Object data = this.data;
        Object owner = this.owner;
        switch (type) {
            case 0: {
                CircleStarChatAdapter starChatAdapter = (CircleStarChatAdapter) owner;
                ChatData chatData = (ChatData) data;
                BaseMessage baseMessage = (BaseMessage) extra;
                a_2.n(starChatAdapter, "this$0");
                a_2.n(chatData, "$chatData");
                a_2.n(baseMessage, "$it");
                BaseMessage chatMessage = chatData.getBaseMessage();
                // A ChatData whose getBaseMessage() is null sends message id 0 to eventHandler.
                Long messageId = chatMessage != null ? chatMessage.getMessageId() : 0;
                User sender = baseMessage.getSender();
                // A message with no sender puts a null profile URL into the item; eventHandler is
                // called either way.
                starChatAdapter.eventHandler.invoke(messageId, new FileMessageData("", new FileMessageData.Item(sender != null ? sender.getProfileUrl() : null, 0, 0), null));
                return;
            }
            case 1: {
                CircleStarChatAdapter starChatAdapter = (CircleStarChatAdapter) owner;
                ChatData chatData = (ChatData) data;
                BaseMessage baseMessage = (BaseMessage) extra;
                int stable = ChatVideoViewHolder.STABLE;
                a_2.n(starChatAdapter, "this$0");
                a_2.n(chatData, "$chatData");
                a_2.n(baseMessage, "$it");
                BaseMessage chatMessage = chatData.getBaseMessage();
                Long messageId = chatMessage != null ? chatMessage.getMessageId() : 0;
                User sender = baseMessage.getSender();
                starChatAdapter.eventHandler.invoke(messageId, new FileMessageData("", new FileMessageData.Item(sender != null ? sender.getProfileUrl() : null, 0, 0), null));
                return;
            }
            default: {
                CircleHistoryAdapter circleHistoryAdapter = (CircleHistoryAdapter) owner;
                CircleHistoryItem circleHistoryItem = (CircleHistoryItem) data;
                FileMessageData fileMessageData = (FileMessageData) extra;
                int stable = BaseItemViewHolder.DEFAULT_TYPE;
                a_2.n(circleHistoryAdapter, "this$0");
                a_2.n(circleHistoryItem, "$message");
                FileCallback onItemDelete = circleHistoryAdapter.onItemDelete;
                // With no onItemDelete set, the click is ignored. Otherwise the callback receives
                // Boolean.FALSE first, then the history item and the file data.
                if (onItemDelete != null) {
                    a_2.k(fileMessageData);
                    onItemDelete.invoke(Boolean.FALSE, circleHistoryItem, fileMessageData);
                    return;
                }
                return;
            }
        }
    }
}
