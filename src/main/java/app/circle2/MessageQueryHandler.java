/*
 * Handles a page of earlier chat messages loaded from a timestamp. The constructor decides the
 * target: the circle chat fragment (kind 0) or the star chat fragment (kind 1). Valid custom
 * messages are converted to the adapter's chat data and inserted at the front of its list, and the
 * list is resubmitted. The fragment's loading flag is cleared at the end so another page can be
 * requested. The params' previous result size decides whether more history is expected. A
 * Long.MAX_VALUE timestamp adds extra steps: a trailing null item in the chat list, or the scroll
 * listener flag and empty view for the star chat.
 */
package app.circle2;

import android.view.View;

import com.elrivan.bstage.browser.ui.circle.data.ChatData;
import com.sendbird.android.exception.SendbirdException;
import com.sendbird.android.handler.BaseMessagesHandler;
import com.sendbird.android.message.BaseMessage;
import com.sendbird.android.params.MessageListParams;

import java.util.ArrayList;
import java.util.List;

import app.binding.EmptyListBaseBinding;
import kotlin.collections.CollectionsKt;
import app.purchase.IapResultRunnable;
import app.paging.EndlessScrollListener;
import app.ui.BaseFragment;
import app.util.AppUtils;

public final class MessageQueryHandler implements BaseMessagesHandler{

    /**
     * Set only by the constructors, 0 for CircleChatFragment and 1 for CircleStarChatFragment;
     * onResult casts owner according to it.
     */
    public final int kind;

    public final BaseFragment owner;

    public final MessageListParams params;
    /**
     * The timestamp the query started from, kept for the comparisons against Long.MAX_VALUE.
     */
    public final long timestamp;

    public MessageQueryHandler(final CircleChatFragment owner,final MessageListParams params,final long timestamp){
        this.kind = 0;
        this.owner = owner;
        this.params = params;
        this.timestamp = timestamp;
    }
    public MessageQueryHandler(final long timestamp,final CircleStarChatFragment owner,final MessageListParams params){
        this.kind = 1;
        this.timestamp = timestamp;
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
                final long timestamp = this.timestamp;
                com.google.gson.internal.a_2.n(params,"$params");
                // A failure is only logged; processing continues with whatever list arrived, and a
                // null list skips to the later steps.
                if (e != null) {
                    com.android.billingclient.api.a_2.w("getMessageByTimestamp fail / ", e.getMessage(), "max");
                }

                if (query != null) {
                    if (!query.isEmpty()) {
                        // A full page means older messages may remain. Example: with a previous
                        // result size of 30, 30 results set autoScrollEnabled true and 12 set it
                        // false.
                        fragment.autoScrollEnabled = query.size() >= params.getPreviousResultSize();
                        final ChatAdapter adapter = fragment.chatAdapter;
                        if (adapter == null) {
                            com.google.gson.internal.a_2.R("circleChatAdapter");
                            throw null;
                        }
                        final ChatRefreshTask refreshTask = new ChatRefreshTask(fragment,3);
                        if(!query.isEmpty()) {
                            // Messages failing isValidCustomMessage are dropped, so fewer items
                            // than query.size() may be inserted. Inserting at index 0 places them
                            // ahead of the items already in the list.
                            final ArrayList chatDaList = new ArrayList<>();
                            for (final BaseMessage message : (List<BaseMessage>) query) {
                                if (AppUtils.isValidCustomMessage(message)) {
                                    chatDaList.add(adapter.toChatData(message));
                                }
                            }
                            final ArrayList dataList = adapter.chatDataList;
                            dataList.addAll(0, chatDaList);
                            adapter.submitChatList(refreshTask);
                        }
                    } else {
                        fragment.autoScrollEnabled = false;
                    }
                }

                // Only Long.MAX_VALUE passes this test. In that case a null entry is appended to
                // chatDataList and the list is submitted again with refresh task 4, even when the
                // query failed or was empty.
                if (timestamp >= Long.MAX_VALUE) {
                    final ChatAdapter adapter = fragment.chatAdapter;
                    if (adapter == null) {
                        com.google.gson.internal.a_2.R("circleChatAdapter");
                        throw null;
                    }
                    final ChatRefreshTask refreshTask = new ChatRefreshTask(fragment,4);
                    adapter.chatDataList.add(null);
                    adapter.submitChatList(refreshTask);
                }

                // Cleared on every path that returns normally, including failures, so a response
                // never leaves the fragment marked as loading.
                fragment.loadingMessages = false;

                return;
            }
            default:{
                final CircleStarChatFragment fragment = (CircleStarChatFragment) owner;
                final int requestCode = CircleStarChatFragment.DEFAULT_MODE;
                com.google.gson.internal.a_2.n(fragment,"this$0");
                final MessageListParams params = this.params;
                final long timestamp = this.timestamp;
                com.google.gson.internal.a_2.n(params,"$params");
                if (e != null) {
                    com.android.billingclient.api.a_2.w("getMessageByTimestamp fail / ", e.getMessage(), "max");
                }

                if (query != null) {
                    if (!query.isEmpty()) {
                        // For the Long.MAX_VALUE timestamp, the scroll listener's loading flag is
                        // set to true before the new items are added.
                        if(timestamp == Long.MAX_VALUE){
                            final EndlessScrollListener recyclerObserver = fragment.recyclerObserver;
                            if (recyclerObserver == null) {
                                com.google.gson.internal.a_2.R("recyclerObserver");
                                throw null;
                            }
                            recyclerObserver.loading = true;
                        }
                        // Same full-page rule as kind 0, stored in isBottomPaddingEnabled.
                        fragment.isBottomPaddingEnabled = query.size() >= params.getPreviousResultSize();
                        final CircleStarChatAdapter adapter = fragment.circleStarChatAdapter;
                        if (adapter == null) {
                            com.google.gson.internal.a_2.R("circleStarChatAdapter");
                            throw null;
                        }
                        if(!query.isEmpty()) {
                            final ArrayList chatDaList = new ArrayList<>();
                            for (final BaseMessage message : (List<BaseMessage>) query) {
                                if (AppUtils.isValidCustomMessage(message)) {
                                    chatDaList.add(adapter.createChatData(message));
                                }
                            }
                            final ArrayList items = adapter.chatItems;
                            items.addAll(0, chatDaList);
                            final IapResultRunnable runnable = new IapResultRunnable(4);
                            // The submitted list is pendingMessages followed by chatItems, so
                            // pending entries come first in what the adapter shows while chatItems
                            // itself does not hold them.
                            adapter.submitList(CollectionsKt.plus((java.util.Collection<ChatData>) adapter.pendingMessages, (Iterable<ChatData>) items),runnable);
                        }
                    } else {
                        fragment.isBottomPaddingEnabled = false;
                        // An empty result for the Long.MAX_VALUE timestamp shows the empty layout;
                        // an empty page from any other timestamp leaves the view as it is.
                        if(timestamp == Long.MAX_VALUE){
                            final EmptyListBaseBinding binding = fragment.binding;
                            if (binding == null) {
                                com.google.gson.internal.a_2.R("binding");
                                throw null;
                            }
                            binding.emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                fragment.isLoadingMessages = false;
                return;
            }
        }
    }
}
