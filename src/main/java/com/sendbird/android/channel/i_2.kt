package com.sendbird.android.channel

import app.circle2.ChatRefreshTask
import app.circle2.CircleChatFragment
import app.util.AppUtils
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.UserMessageHandler
import com.sendbird.android.message.UserMessage

/**
 * Result of a text message the all-chat fragment sent on its open channel (kind 8): the sent
 * message joins the list, as the channel handler is not told of one's own messages; a failed one
 * replaces its pending entry, matched by request id.
 */
class i_2(private val owner: Any, private val kind: Int) : UserMessageHandler {
    override fun onResult(message: UserMessage?, e: SendbirdException?) {
        val fragment = owner as CircleChatFragment
        val adapter = fragment.chatAdapter
        if (e != null) {
            AppUtils.logError("sendUserMessage fail / ${e.message}", "max")
            if (message == null) return
            adapter.pendingList.forEachIndexed { index, data ->
                if (data?.baseMessage?.requestId == message.requestId) adapter.pendingList[index] = adapter.toChatData(message)
            }
            adapter.submitChatList(null)
        } else {
            adapter.appendMessage(message, ChatRefreshTask(fragment, 1))
        }
    }
}
