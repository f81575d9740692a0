/*
 * Handles the result of sending a file message for one of two chat screens, chosen by mode: 0 for
 * CircleChatFragment, any other value for CircleStarChatFragment. On success, the sent message
 * goes to that screen's adapter. On failure, pending entries whose base message has the same
 * request id as the returned message are updated with it, and the list is refreshed. A failure
 * that returns no message leaves the list untouched.
 */
package app.circle2;

import app.purchase.IapResultRunnable;
import app.ui.BaseFragment;

import com.elrivan.bstage.browser.ui.circle.data.ChatData;
import com.google.gson.internal.a_2;
import com.sendbird.android.exception.SendbirdException;
import com.sendbird.android.handler.FileMessageHandler;
import com.sendbird.android.message.BaseMessage;
import com.sendbird.android.message.FileMessage;

import java.util.ArrayList;

public final class FileMessageCallback implements FileMessageHandler {
    public final int mode;
    public final BaseFragment owner;

    public FileMessageCallback(BaseFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onResult(final FileMessage message, final SendbirdException e) {
        int mode = this.mode;
        BaseFragment owner = this.owner;
        switch (mode) {
            case 0: {
                final CircleChatFragment chatFragment = (CircleChatFragment) owner;
                int i = CircleChatFragment.DEFAULT_VALUE;
                a_2.n(chatFragment, "this$0");
                if (e != null) {
                    // The failure is logged with the exception text under the tag max before the
                    // pending list is touched.
                    com.android.billingclient.api.a_2.w("sendFileMessage fail / ", e.getMessage(), "max");
                    final ChatAdapter adapter = chatFragment.chatAdapter;
                    if (adapter == null) {
                        a_2.R("circleChatAdapter");
                        throw null;
                    }
                    final IapResultRunnable iapResultUnit = new IapResultRunnable(1);
                    // A failure without a message has no request id to match, so the list is
                    // neither changed nor resubmitted.
                    if (message == null) break;
                    ArrayList<ChatData> mList = adapter.pendingList;
                    int j = 0;
                    // Every entry with a matching request id is replaced, not only the first. set
                    // does not change the list's size, so this for-each loop does not hit
                    // ConcurrentModificationException.
                    for (Object mList2 : mList) {
                        int j2 = j + 1;
                        if (j >= 0) {
                            final ChatData chatData = (ChatData) mList2;
                            String reqBody = message.getRequestId();
                            BaseMessage baseMessage = chatData.getBaseMessage();
                            if (a_2.c(baseMessage != null ? baseMessage.getRequestId() : null, reqBody)) {
                                mList.set(j, adapter.toChatData(message));
                            }
                            j = j2;
                        } else {
                            a_2.O();
                            throw null;
                        }
                    }
                    // The list is resubmitted once after the loop, even if no entry matched.
                    adapter.submitChatList(iapResultUnit);
                } else {
                    ChatAdapter adapter2 = chatFragment.chatAdapter;
                    if (adapter2 != null) {
                        // The mode-1 ChatRefreshTask handed over with the message calls
                        // checkLastPosition(true) when it runs.
                        adapter2.appendMessage(message, new ChatRefreshTask(chatFragment, 1));
                    } else {
                        a_2.R("circleChatAdapter");
                        throw null;
                    }
                }
                break;
            }
            default: {
                // Any mode other than 0 casts the owner to CircleStarChatFragment, so a mismatched
                // owner fails with ClassCastException.
                final CircleStarChatFragment starChatFragment = (CircleStarChatFragment) owner;
                int i2 = CircleStarChatFragment.DEFAULT_MODE;
                a_2.n(starChatFragment, "this$0");
                if (e != null) {
                    com.android.billingclient.api.a_2.w("sendFileMessage fail / ", e.getMessage(), "max");
                    CircleStarChatAdapter adapter = starChatFragment.circleStarChatAdapter;
                    if (adapter == null) {
                        a_2.R("circleStarChatAdapter");
                        throw null;
                    }
                    if (message == null) break;
                    ArrayList<ChatData> mList = adapter.pendingMessages;
                    int j = 0;
                    for (Object baseMessage : mList) {
                        int j3 = j + 1;
                        if (j >= 0) {
                            final ChatData chatData = (ChatData) baseMessage;
                            String reqBody = message.getRequestId();
                            BaseMessage baseMessage2 = chatData.getBaseMessage();
                            if (a_2.c(baseMessage2 != null ? baseMessage2.getRequestId() : null, reqBody)) {
                                // Here the entry is kept and only its base message is swapped,
                                // whereas mode 0 replaces the whole entry.
                                mList.get(j).setBaseMessage(message);
                            }
                            j = j3;
                        } else {
                            a_2.O();
                            throw null;
                        }
                    }
                    // refreshList runs once after the loop, whether or not any entry matched.
                    adapter.refreshList();
                } else {
                    CircleStarChatAdapter adapter2 = starChatFragment.circleStarChatAdapter;
                    if (adapter2 != null) {
                        adapter2.onMessageSent(message);
                    } else {
                        a_2.R("circleStarChatAdapter");
                        throw null;
                    }
                }
                break;
            }
        }
    }
}
