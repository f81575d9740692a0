/*
 * Carries an event source and channel URL so one deleted notice can reach either handler kind,
 * each receiving the context type that handler expects.
 */
package com.sendbird.android.collection

import com.sendbird.android.handler.BaseMessageCollectionHandler
import com.sendbird.android.handler.MessageCollectionHandler
import com.sendbird.android.handler.NotificationCollectionHandler
import kotlin.jvm.internal.Lambda

/**
 * Notifies a [MessageCollectionHandler] or [NotificationCollectionHandler] that the channel was deleted.
 */
internal class NotifyChannelDeleted(
    private val collectionEventSource: CollectionEventSource,
    private val channelUrl: String
) : Lambda<Unit>(1), (BaseMessageCollectionHandler) -> Unit {
    override fun invoke(it: BaseMessageCollectionHandler) {
        // GroupChannelContext is built for message handlers and FeedChannelContext for
        // notification handlers; a handler of neither type receives no call.
        if (it is MessageCollectionHandler) {
            it.onChannelDeleted(GroupChannelContext(this@NotifyChannelDeleted.collectionEventSource), this@NotifyChannelDeleted.channelUrl)
        } else if (it is NotificationCollectionHandler) {
            it.onChannelDeleted(FeedChannelContext(this@NotifyChannelDeleted.collectionEventSource), this@NotifyChannelDeleted.channelUrl)
        }
    }
}
