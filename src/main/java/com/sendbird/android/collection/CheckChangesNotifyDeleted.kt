/*
 * When invoked, tells the held collection that the held group channel was deleted, tagging the
 * event CHANNEL_CHANGELOG and passing only the channel's URL, not the channel.
 */
package com.sendbird.android.collection

import com.sendbird.android.channel.GroupChannel
import kotlin.jvm.internal.Lambda

internal class CheckChangesNotifyDeleted(
    private val collection: BaseMessageCollection,
    private val groupChannel: GroupChannel
) : Lambda<Unit>(1), (BaseMessageCollection) -> Unit {
    override fun invoke(it: BaseMessageCollection) {
        this@CheckChangesNotifyDeleted.collection.notifyChannelDeleted(
            CollectionEventSource.CHANNEL_CHANGELOG,
            this@CheckChangesNotifyDeleted.groupChannel.url
        )
    }
}
