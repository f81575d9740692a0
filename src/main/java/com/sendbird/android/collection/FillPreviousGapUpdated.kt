/*
 * Reports the upsertedToSentMessages list from a previous-side gap fill to the collection as
 * updated, tagged EVENT_MESSAGE_SENT rather than the MESSAGE_FILL source used for additions.
 */
package com.sendbird.android.collection

import com.sendbird.android.message.BaseMessage
import kotlin.jvm.internal.Lambda

internal class FillPreviousGapUpdated(
    private val collection: BaseMessageCollection,
    private val upsertedToSentMessages: List<BaseMessage>
) : Lambda<Unit>(1), (BaseMessageCollection) -> Unit {
    override fun invoke(it: BaseMessageCollection) {
        this@FillPreviousGapUpdated.collection.notifyMessagesUpdated(
            CollectionEventSource.EVENT_MESSAGE_SENT,
            this@FillPreviousGapUpdated.upsertedToSentMessages
        )
    }
}
