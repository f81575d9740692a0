/*
 * Handles a page of newer messages fetched after a timestamp, for the circle chat fragment (kind
 * 0) or the star chat fragment (any other kind). Each valid custom message is inserted at the
 * index the lookup returns in the adapter's list, and then the list is resubmitted. When the page
 * comes back full, the fragment requests the next page from the last message's creation time. The
 * fragment's loading flag is cleared only when paging stops.
 */
package app.circle2;

import com.elrivan.bstage.browser.ui.circle.data.ChatData;
import com.sendbird.android.exception.SendbirdException;
import com.sendbird.android.handler.BaseMessagesHandler;
import com.sendbird.android.message.BaseMessage;
import com.sendbird.android.params.MessageListParams;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import app.purchase.IapResultRunnable;
import app.ui.BaseFragment;
import app.util.AppUtils;

public final class MessagesByTimestampHandler implements BaseMessagesHandler{

    /**
     * 0 casts owner to CircleChatFragment and any other value to CircleStarChatFragment, so an
     * owner of the wrong type throws ClassCastException.
     */
    public final int kind;

    public final BaseFragment owner;
    public final MessageListParams params;

    public MessagesByTimestampHandler(final BaseFragment owner,final MessageListParams params,final int kind){
        this.kind = kind;
        this.owner = owner;
        this.params = params;
    }

    @Override
    public final void onResult(final List query,final SendbirdException e){
        switch (kind){
            case 0:{
                final CircleChatFragment fragment = (CircleChatFragment) owner;
                final int requestCode = CircleChatFragment.DEFAULT_VALUE;
                com.google.gson.internal.a_2.n(fragment,"this$0");
                final MessageListParams params = this.params;
                com.google.gson.internal.a_2.n(params,"$params");
                if (e != null) {
                    com.android.billingclient.api.a_2.w("getMessagesByTimestamp fail / ", e.getMessage(), "max");
                }

                // A null or empty page ends paging at once; this also covers a failed request,
                // which is only logged above.
                if (query == null || query.isEmpty()) {
                    fragment.loadingMessages = false;
                    return;
                }
                final ChatAdapter adapter = fragment.chatAdapter;
                if (adapter == null) {
                    com.google.gson.internal.a_2.R("circleChatAdapter");
                    throw null;
                }
                final ChatRefreshTask refreshTask = new ChatRefreshTask(fragment,5);
                final ArrayList chatDaList = adapter.chatDataList;
                if(!query.isEmpty()) {
                    for (final BaseMessage message : (List<BaseMessage>) query) {
                        // Messages whose lookup gives -1 or less are skipped, as are invalid
                        // custom messages; each insertion shifts later items, and the next lookup
                        // runs on the list that now includes it.
                        final int index = com.bumptech.glide.d_2.D(message, chatDaList);
                        if (index > -1) {
                            if (AppUtils.isValidCustomMessage(message)) {
                                chatDaList.add(index, adapter.toChatData(message));
                            }
                        }
                    }
                    // The list is resubmitted once, after all insertions, with refresh task 5.
                    adapter.submitChatList(refreshTask);
                }
                // A page at least as large as the next result size means more may follow. Example:
                // with a next size of 50, 50 results load again from the last message's createdAt,
                // while 20 results clear loadingMessages.
                if (query.size() >= params.getNextResultSize()) {
                    final BaseMessage lastMsg = (BaseMessage) CollectionsKt.last((List<?>) query);
                    // loadingMessages stays true across chained loads, so the flag covers the
                    // whole sequence.
                    fragment.loadNextMessages(lastMsg.getCreatedAt());
                } else {
                    fragment.loadingMessages = false;
                }
                return;
            }
            default:{
                final CircleStarChatFragment fragment = (CircleStarChatFragment) owner;
                final int requestCode = CircleStarChatFragment.DEFAULT_MODE;
                com.google.gson.internal.a_2.n(fragment,"this$0");
                final MessageListParams params = this.params;
                com.google.gson.internal.a_2.n(params,"$params");
                if(e != null) {
                    com.android.billingclient.api.a_2.w("getMessagesByTimestamp fail / ", e.getMessage(), "max");
                }
                if (query == null || query.isEmpty()) {
                    fragment.isLoadingMessages = false;
                    return;
                }
                final CircleStarChatAdapter adapter = fragment.circleStarChatAdapter;
                if (adapter == null) {
                    com.google.gson.internal.a_2.R("circleStarChatAdapter");
                    throw null;
                }
                if(!query.isEmpty()) {
                    final ArrayList items = adapter.chatItems;
                    for (final BaseMessage message : (List<BaseMessage>) query) {
                        final int index = com.bumptech.glide.d_2.D(message, items);
                        if (index > -1) {
                            if (AppUtils.isValidCustomMessage(message)) {
                                items.add(index, adapter.createChatData(message));
                            }
                        }
                    }
                    final IapResultRunnable runnable = new IapResultRunnable(6);
                    // Pending messages go ahead of chatItems in the submitted list, as in
                    // MessageQueryHandler.
                    adapter.submitList(CollectionsKt.plus((java.util.Collection<ChatData>) adapter.pendingMessages, (Iterable<ChatData>) items), runnable);
                }
                // Same paging rule as kind 0, using isLoadingMessages.
                if (query.size() >= params.getNextResultSize()) {
                    final BaseMessage lastMsg = (BaseMessage) CollectionsKt.last((List<?>) query);
                    fragment.loadNextMessages(lastMsg.getCreatedAt());
                } else {
                    fragment.isLoadingMessages = false;
                }
            }
        }
    }
}
