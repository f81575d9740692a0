/*
 * Decides what a changelog check does with the fetched channel: it either resyncs the collection
 * in place or hands off a deleted notice, based only on the current user's member state.
 */
package com.sendbird.android.collection

import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.utils.runOnThreadOption
import com.sendbird.android.user.MemberState
import kotlin.jvm.internal.Lambda

/**
 * Handles the channel checked by checkChanges(): syncs the collection while the user is still
 * joined, otherwise notifies that the channel was deleted.
 */
internal class CheckChangesGroupChannel(
    private val collection: BaseMessageCollection
) : Lambda<Unit>(1), (GroupChannel) -> Unit {
    override fun invoke(groupChannel: GroupChannel) {
        Logger.dev(
            ">> ${collection.className}::checkChanges(), memberState: ${groupChannel.myMemberState}"
        )

        // Only JOINED keeps the collection alive; every other member state takes the deleted
        // branch.
        if (groupChannel.myMemberState == MemberState.JOINED) {
            // Refresh, changelog request and gap check run in this order, before either direction
            // is confirmed.
            collection.refreshChannel(CollectionEventSource.CHANNEL_CHANGELOG)
            collection.requestChangeLogs()
            collection.internalCheckHugeGapAndFillGap()
            // Each direction is re-confirmed only while the collection still flags that more
            // messages may exist there.
            if (collection._hasNext) {
                collection.updateChannelLatestMessage(null)
                collection.confirmHasNext()
            }
            if (collection.isUnsafeHasPrevious) {
                collection.confirmHasPrevious()
            }
        } else {
            // The deleted notice goes through runOnThreadOption instead of being called here
            // directly.
            collection.runOnThreadOption(CheckChangesNotifyDeleted(collection, groupChannel))
        }
    }
}
