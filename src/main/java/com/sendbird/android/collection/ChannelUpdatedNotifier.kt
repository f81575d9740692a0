/*
 * Callable that passes a channel update to a collection handler, wrapping the event source in the
 * context type that the handler's kind expects.
 */
package com.sendbird.android.collection

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.FeedChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.handler.BaseMessageCollectionHandler
import com.sendbird.android.handler.MessageCollectionHandler
import com.sendbird.android.handler.NotificationCollectionHandler

private class ChannelUpdatedNotifier(
    private val channel: BaseChannel,
    private val source: CollectionEventSource
) : (BaseMessageCollectionHandler) -> Unit {
    override fun invoke(it: BaseMessageCollectionHandler) {
        // A MessageCollectionHandler only hears about GroupChannel updates and a
        // NotificationCollectionHandler only about FeedChannel updates; any other pairing or
        // handler type does nothing.
        when (it) {
            is MessageCollectionHandler -> {
                if (channel is GroupChannel) {
                    it.onChannelUpdated(GroupChannelContext(source), channel)
                }
            }

            is NotificationCollectionHandler -> {
                if (channel is FeedChannel) {
                    it.onChannelUpdated(FeedChannelContext(source), channel)
                }
            }
        }
    }
}
