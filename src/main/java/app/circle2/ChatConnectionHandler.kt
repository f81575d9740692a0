/*
 * Receives Sendbird connection events for one of two chat screens, chosen by type: 0 means the
 * owner is a CircleChatFragment, and any other value means a CircleStarChatFragment. Each event is
 * logged with a tag that differs by type, except reconnect-started, which only type 0 logs. After
 * a successful reconnect the handler catches the owning fragment up. It first refreshes changes
 * made while offline, either through the fragment's stored changelog token or from the creation
 * time of the newest shown message. It then asks the fragment to load messages after the newest
 * one it holds.
 */
package app.circle2

import com.sendbird.android.params.OperatorListQueryParams
import app.ui.BaseFragment
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.circle.data.ChatData
import com.sendbird.android.handler.ConnectionHandler
import com.sendbird.android.params.MessageChangeLogsParams

class ChatConnectionHandler(val owner: BaseFragment, val type: Int) : ConnectionHandler {
    override fun onConnected(userId: String) {
        when (type) {
            0 -> AppUtils.logError("sendbird>>onConnected", "max")
            else -> AppUtils.logError("sendbird>star>onConnected", "max")
        }
    }

    override fun onDisconnected(userId: String) {
        when (type) {
            0 -> AppUtils.logError("sendbird>>onDisconnected", "max")
            else -> AppUtils.logError("sendbird>star>onDisconnected", "max")
        }
    }

    override fun onReconnectFailed() {
        when (type) {
            0 -> AppUtils.logError("sendbird>>onReconnectFailed", "max")
            else -> AppUtils.logError("sendbird>star>onReconnectFailed", "max")

        }
    }

    override fun onReconnectStarted() {
        when (type) {
            0 -> AppUtils.logError("sendbird>>onReconnectStarted", "max")
            else -> return
        }

    }

    override fun onReconnectSucceeded() {
        when (type) {
            0 -> {
                AppUtils.logError("sendbird>>CircleChatFragment.onReconnectSucceeded", "max")
                // This cast throws if type 0 is paired with any other fragment class, so owner and
                // type must be chosen together.
                val fragment = owner as CircleChatFragment
                // A fragment that is not attached is left untouched, so nothing runs against a
                // screen that has gone.
                if (fragment.isAdded) {
                    // Only the type-0 screen fetches its mute state again after a reconnect.
                    fragment.openChannel?.getMyMutedInfo(MyMutedInfoResultHandler(fragment))
                    if (fragment.changeLogToken != null) {
                        fragment.loadChangeLogs()
                    } else {
                        // Without a token, change logs are requested from the creation time of the
                        // last adapter entry; if that entry is null or has no baseMessage, this
                        // step is skipped.
                        val last = fragment.chatAdapter.currentList.lastOrNull() as ChatData?
                        if (last?.baseMessage != null) {
                            val createdAt = last.baseMessage?.createdAt!!
                            fragment.openChannel?.getMessageChangeLogsSinceTimestamp(createdAt, MessageChangeLogsParams(), ChangeLogsHandler2(fragment,1))
                        }
                    }
                    // lastOrNull is null when the list is empty or when its final entry is null;
                    // the entry before it is then used, and a list with fewer than two entries
                    // throws on the index, so loading starts from 0.
                    if (fragment.chatAdapter.currentList.lastOrNull() == null) {
                        try {
                            val lastData = fragment.chatAdapter.currentList[(owner as CircleChatFragment).chatAdapter.currentList.size - 2] as ChatData?
                            fragment.loadNextMessages(lastData?.baseMessage?.createdAt ?: 0L)
                        } catch (e: Exception) {
                            fragment.loadNextMessages(0L)
                        }
                    } else {
                        val data = fragment.chatAdapter.currentList.lastOrNull() as ChatData?
                        fragment.loadNextMessages(data?.baseMessage?.createdAt ?: 0L)
                    }
                }
            }
            else -> {
                AppUtils.logError("sendbird>star>CircleStarChatFragment.onReconnectSucceeded", "max")
                val fragment = owner as CircleStarChatFragment
                if (fragment.isAdded) {
                    if (fragment.changelogToken != null) {
                        fragment.loadChangeLogs()
                    } else {
                        val last = fragment.circleStarChatAdapter.currentList.lastOrNull() as ChatData?
                        if (last?.baseMessage != null) {
                            val createdAt = last.baseMessage?.createdAt!!
                            fragment.openChannel?.getMessageChangeLogsSinceTimestamp(createdAt, MessageChangeLogsParams(), ChangeLogsHandler(fragment,1))
                        }
                    }
                    var lastData: Any? = null
                    try {
                        // Picks the newest entry ahead of the pending messages, which this
                        // indexing expects at the end of the list: with 10 entries and 3 pending,
                        // the index is 10 - 3 - 1 = 6. An out-of-range index leaves lastData null,
                        // so loading starts from 0.
                        lastData = fragment.circleStarChatAdapter.currentList[fragment.circleStarChatAdapter.currentList.size - fragment.circleStarChatAdapter.pendingMessages.size - 1]
                    } catch (e: Exception) {
                    }
                    // When an operator query can be built, senderUserIds is cleared and the
                    // operator list is fetched first. Message loading then runs only in its
                    // completion block, after the operator data is back.
                    val query = fragment.openChannel?.createOperatorListQuery(OperatorListQueryParams().apply { limit = 100 })
                    if (query == null) {
                        val data = lastData as ChatData?
                        fragment.loadNextMessages(data?.baseMessage?.createdAt ?: 0L)
                    } else {
                        fragment.senderUserIds.clear()
                        fragment.fetchOperatorList(query) {
                            val data = lastData as ChatData?
                            fragment.loadNextMessages(data?.baseMessage?.createdAt ?: 0L)
                        }
                    }
                }
            }


        }
    }
}
