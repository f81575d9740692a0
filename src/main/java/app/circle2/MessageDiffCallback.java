/*
 * Gives DiffUtil identity and content checks, routed by the mode fixed at construction. DiffUtil
 * asks areItemsTheSame to pair old and new rows and asks areContentsTheSame only for pairs it
 * matched, to decide whether to rebind. Both overrides either compare history and private-message
 * rows directly or hand off to the ChatData or ChatMessageWrapper helpers. The instance holds no
 * state but mode, so it can serve any number of diffs. Every mode value other than 0, 1, 2 and 5
 * casts its items to ChatMessageWrapper.
 */
package app.circle2;

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem;
import com.elrivan.bstage.browser.ui.circle.data.ChatData;
import com.sendbird.android.message.BaseMessage;
import com.sendbird.android.message.SendingStatus;
import com.sendbird.android.user.User;

import app.chat.ChatMessageWrapper;
import androidx.recyclerview.widget.DiffUtil;
import com.elrivan.bstage.browser.network.data.CircleHistoryItem;

/**
 * Item and content equality rules for list diffing. mode selects the rules; for the bubble
 * methods, mode 3 uses id-based rules and every other mode uses text- and placeholder-based rules.
 * Modes 0 and 2 compare chat rows (ChatData), modes 1 and 5 history rows and private messages
 * (CircleHistoryItem, CirclePrivateMessageItem: by id, then by all fields) and modes 3 and 4
 * private-message rows (ChatMessageWrapper).
 */
public final class MessageDiffCallback<T> extends DiffUtil.ItemCallback<T> {

    /**
     * Every check switches on this, so an instance must only receive items of the class its mode
     * casts to.
     */
    public final int mode;
    public MessageDiffCallback(int mode) {
        super();
        this.mode = mode;

    }

    /**
     * Both branches run the same four checks in order, through a_2.c for all but status: message
     * text, sender nickname, sending status and update time. Each must pass for a true result, so
     * mode does not change the outcome here. A side without a BaseMessage contributes null for
     * every field.
     */
    public final boolean areChatContentsSame(ChatData chatData, ChatData chatData2) {
        int mode = this.mode;
        switch (mode) {
            case 0: {
                BaseMessage baseMessage = chatData.getBaseMessage();
                String message = baseMessage != null ? baseMessage.getMessage() : null;
                BaseMessage baseMessage2 = chatData2.getBaseMessage();
                String message2 = baseMessage2 != null ? baseMessage2.getMessage() : null;
                if (com.google.gson.internal.a_2.c(message, message2)) {
                    BaseMessage senderMessage = chatData.getBaseMessage();
                    User sender;
                    String nickname;
                    // A message without a sender gives a null nickname, just as a missing message
                    // does.
                    if (senderMessage != null && (sender = senderMessage.getSender()) != null) {
                        nickname = sender.getNickname();
                    } else {
                        nickname = null;
                    }
                    BaseMessage senderMessage2 = chatData2.getBaseMessage();
                    User sender2;
                    String nickname2;
                    if (senderMessage2 != null && (sender2 = senderMessage2.getSender()) != null) {
                        nickname2 = sender2.getNickname();
                    } else {
                        nickname2 = null;
                    }
                    if (com.google.gson.internal.a_2.c(nickname, nickname2)) {
                        BaseMessage statusMessage = chatData.getBaseMessage();
                        SendingStatus sendingStatus = statusMessage != null ? statusMessage.getSendingStatus() : null;
                        BaseMessage statusMessage2 = chatData2.getBaseMessage();
                        SendingStatus sendingStatus2 = statusMessage2 != null ? statusMessage2.getSendingStatus() : null;
                        // Statuses are compared with ==, so two missing statuses count as equal.
                        if (sendingStatus == sendingStatus2) {
                            BaseMessage updatedMessage = chatData.getBaseMessage();
                            // Boxing keeps a missing message as null rather than turning it into a
                            // time of 0.
                            Long updatedAt = updatedMessage != null ? Long.valueOf(updatedMessage.getUpdatedAt()) : null;
                            BaseMessage updatedMessage2 = chatData2.getBaseMessage();
                            Long updatedAt2 = updatedMessage2 != null ? Long.valueOf(updatedMessage2.getUpdatedAt()) : null;
                            if (com.google.gson.internal.a_2.c(updatedAt, updatedAt2)) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
            default: {
                BaseMessage baseMessage = chatData.getBaseMessage();
                String message3 = baseMessage != null ? baseMessage.getMessage() : null;
                BaseMessage baseMessage2 = chatData2.getBaseMessage();
                String message4 = baseMessage2 != null ? baseMessage2.getMessage() : null;
                if (com.google.gson.internal.a_2.c(message3, message4)) {
                    BaseMessage senderMessage = chatData.getBaseMessage();
                    User sender;
                    String nickname;
                    if (senderMessage != null && (sender = senderMessage.getSender()) != null) {
                        nickname = sender.getNickname();
                    } else {
                        nickname = null;
                    }
                    BaseMessage senderMessage2 = chatData2.getBaseMessage();
                    User sender2;
                    String nickname2;
                    if (senderMessage2 != null && (sender2 = senderMessage2.getSender()) != null) {
                        nickname2 = sender2.getNickname();
                    } else {
                        nickname2 = null;
                    }
                    if (com.google.gson.internal.a_2.c(nickname, nickname2)) {
                        BaseMessage statusMessage = chatData.getBaseMessage();
                        SendingStatus sendingStatus = statusMessage != null ? statusMessage.getSendingStatus() : null;
                        BaseMessage statusMessage2 = chatData2.getBaseMessage();
                        SendingStatus sendingStatus2 = statusMessage2 != null ? statusMessage2.getSendingStatus() : null;
                        if (sendingStatus == sendingStatus2) {
                            BaseMessage updatedMessage = chatData.getBaseMessage();
                            Long updatedAt = updatedMessage != null ? Long.valueOf(updatedMessage.getUpdatedAt()) : null;
                            BaseMessage updatedMessage2 = chatData2.getBaseMessage();
                            Long updatedAt2 = updatedMessage2 != null ? Long.valueOf(updatedMessage2.getUpdatedAt()) : null;
                            if (com.google.gson.internal.a_2.c(updatedAt, updatedAt2)) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        }
    }
    /**
     * Mode 3 checks originMessageId and then id of the wrapped items. Other modes return false
     * first if either side is a placeholder, then check message text and id. A null item
     * contributes null for each field.
     */
    public final boolean areBubbleContentsSame(ChatMessageWrapper chatMessageWrapper, ChatMessageWrapper chatMessageWrapper2) {
        int mode = this.mode;
        boolean z2 = true;
        switch (mode) {
            case 3:
                String originMessageId = chatMessageWrapper.item != null ? chatMessageWrapper.item.getOriginMessageId() : null;
                CirclePrivateMessageItem circlePrivateMessageItem2 = chatMessageWrapper2.item;
                if (!com.google.gson.internal.a_2.c(originMessageId, circlePrivateMessageItem2 != null ? circlePrivateMessageItem2.getOriginMessageId() : null) || !com.google.gson.internal.a_2.c(chatMessageWrapper.item != null ? chatMessageWrapper.item.getId() : null, chatMessageWrapper2.item != null ? chatMessageWrapper2.item.getId() : null)) {
                    z2 = false;
                }
                return z2;
            default:
                if (chatMessageWrapper.isPlaceholder || chatMessageWrapper2.isPlaceholder) {
                    return false;
                } else if (!com.google.gson.internal.a_2.c(chatMessageWrapper.item != null ? chatMessageWrapper.item.getMessage() : null, chatMessageWrapper2.item != null ? chatMessageWrapper2.item.getMessage() : null) || !com.google.gson.internal.a_2.c(chatMessageWrapper.item != null ? chatMessageWrapper.item.getId() : null, chatMessageWrapper2.item != null ? chatMessageWrapper2.item.getId() : null)) {
                    return false;
                } else {
                    z2 = true;
                }
                return z2;
        }
    }

    /**
     * Identity is judged by messageId when both sides have a BaseMessage with messageId above 0,
     * and by requestId otherwise; both switch branches do the same. Example: old messageId 0 and
     * new messageId 42 fail the both-positive test, so their requestIds decide the match.
     */
    public final boolean areChatItemsSame(ChatData chatData, ChatData chatData2) {
        int mode = this.mode;
        // Stays null unless chatData2 has a message, so a missing new message is checked against
        // null.
        BaseMessage baseMessage = null;
        switch (mode) {
            case 0:
                if (!(chatData.getBaseMessage() != null && chatData.getBaseMessage().getMessageId() > 0 && chatData2.getBaseMessage() != null && chatData2.getBaseMessage().getMessageId() > 0)) {
                    String requestId = chatData.getBaseMessage() != null ? chatData.getBaseMessage().getRequestId() : null;
                    if (chatData2.getBaseMessage() != null) {
                        baseMessage = chatData2.getBaseMessage();
                    }
                    return com.google.gson.internal.a_2.c(requestId, baseMessage != null ? baseMessage.getRequestId() : null);
                }
                Long messageId = chatData.getBaseMessage() != null ? Long.valueOf(chatData.getBaseMessage().getMessageId()) : null;
                if (chatData2.getBaseMessage() != null) {
                    baseMessage = chatData2.getBaseMessage();
                }
                return com.google.gson.internal.a_2.c(messageId, baseMessage != null ? Long.valueOf(baseMessage.getMessageId()) : null);
            default:
                if (!(chatData.getBaseMessage() != null && chatData.getBaseMessage().getMessageId() > 0 && chatData2.getBaseMessage() != null && chatData2.getBaseMessage().getMessageId() > 0)) {
                    String requestId2 = chatData.getBaseMessage() != null ? chatData.getBaseMessage().getRequestId() : null;
                    if (chatData2.getBaseMessage() != null) {
                        baseMessage = chatData2.getBaseMessage();
                    }
                    return com.google.gson.internal.a_2.c(requestId2, baseMessage != null ? baseMessage.getRequestId() : null);
                }
                Long messageId2 = chatData.getBaseMessage() != null ? Long.valueOf(chatData.getBaseMessage().getMessageId()) : null;
                if (chatData2.getBaseMessage() != null) {
                    baseMessage = chatData2.getBaseMessage();
                }
                return com.google.gson.internal.a_2.c(messageId2, baseMessage != null ? Long.valueOf(baseMessage.getMessageId()) : null);
        }
    }

    /**
     * Mode 3 matches on item id alone. Other modes first reject placeholders on either side, so a
     * placeholder is never paired and DiffUtil handles it as a removal plus an insertion.
     */
    public final boolean areBubbleItemsSame(ChatMessageWrapper chatMessageWrapper, ChatMessageWrapper chatMessageWrapper2) {
        int mode = this.mode;
        String str = null;
        switch (mode) {
            case 3:
                String id = chatMessageWrapper.item == null ? null : chatMessageWrapper.item.getId();
                if (chatMessageWrapper2.item != null) {
                    str = chatMessageWrapper2.item.getId();
                }
                return com.google.gson.internal.a_2.c(id, str);
            default:
                if (chatMessageWrapper.isPlaceholder) {
                    return false;
                }
                if (chatMessageWrapper2.isPlaceholder) {
                    return false;
                }
                String id2 = chatMessageWrapper.item == null ? null : chatMessageWrapper.item.getId();
                if (chatMessageWrapper2.item != null) {
                    str = chatMessageWrapper2.item.getId();
                }
                return com.google.gson.internal.a_2.c(id2, str);
        }
    }

    @Override
    public final boolean areItemsTheSame(T oldItem, T newItem) {
        // Modes 0 and 2 use the messageId or requestId rule, modes 1 and 5 the row id, and any
        // other mode value the wrapper check.
        switch (this.mode) {
            case 0:
            case 2:
                return areChatItemsSame((ChatData) oldItem, (ChatData) newItem);
            case 1:
                // Casts follow the mode, so a list of the wrong class fails with
                // ClassCastException on the first comparison.
                return com.google.gson.internal.a_2.c(((CircleHistoryItem) oldItem).getId(), ((CircleHistoryItem) newItem).getId());
            case 5:
                return com.google.gson.internal.a_2.c(((CirclePrivateMessageItem) oldItem).getId(), ((CirclePrivateMessageItem) newItem).getId());
            default:
                return areBubbleItemsSame((ChatMessageWrapper) oldItem, (ChatMessageWrapper) newItem);
        }
    }

    @Override
    public final boolean areContentsTheSame(T oldItem, T newItem) {
        switch (this.mode) {
            case 0:
            case 2:
                return areChatContentsSame((ChatData) oldItem, (ChatData) newItem);
            case 1:
            case 5:
                // Modes 1 and 5 defer to the item classes' own equals, so contents match exactly
                // when that equals says so.
                return oldItem.equals(newItem);
            default:
                // Modes 3 and 4 arrive here; mode 3 takes the id rules and every other mode the
                // placeholder and text rules.
                return areBubbleContentsSame((ChatMessageWrapper) oldItem, (ChatMessageWrapper) newItem);
        }
    }
}
