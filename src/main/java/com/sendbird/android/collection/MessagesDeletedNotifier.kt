/*
 * Callable that tells a collection handler that messages were deleted, choosing the callback and
 * context by the handler's kind. A MessageCollectionHandler is called only for a GroupChannel and
 * gets a MessageContext; a NotificationCollectionHandler is called only for a FeedChannel and gets
 * a NotificationContext. Any other pairing does nothing.
 */
package com.sendbird.android.collection

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.FeedChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.handler.BaseMessageCollectionHandler
import com.sendbird.android.handler.MessageCollectionHandler
import com.sendbird.android.handler.NotificationCollectionHandler
import com.sendbird.android.message.BaseMessage

internal class MessagesDeletedNotifier(
    private val channel: BaseChannel,
    private val source: CollectionEventSource,
    private val messages: List<BaseMessage>
) : (BaseMessageCollectionHandler) -> Unit {
    override fun invoke(it: BaseMessageCollectionHandler) {
        when (it) {
            is MessageCollectionHandler -> {
                if (channel is GroupChannel) {
                    // The context carries only the first message's sending status, so this branch
                    // needs a non-empty list, or indexing throws IndexOutOfBoundsException.
                    it.onMessagesDeleted(
                        MessageContext(source, messages[0].sendingStatus),
                        channel, messages
                    )
                }
            }

            is NotificationCollectionHandler -> {
                if (channel is FeedChannel) {
                    it.onMessagesDeleted(NotificationContext(source), channel, messages)
                }
            }
        }
    }
}
