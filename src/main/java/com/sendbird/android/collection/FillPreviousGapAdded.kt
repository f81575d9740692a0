/*
 * Reports the messages gathered while filling the previous-side gap to the held collection as
 * added, under MESSAGE_FILL; the list is passed on unchanged and unfiltered.
 */
package com.sendbird.android.collection

import com.sendbird.android.message.BaseMessage
import kotlin.jvm.internal.Lambda

internal class FillPreviousGapAdded(
    private val collection: BaseMessageCollection,
    private val localExcludedMessages: List<BaseMessage>
) : Lambda<Unit>(1), (BaseMessageCollection) -> Unit {
    override fun invoke(it: BaseMessageCollection) {
        this@FillPreviousGapAdded.collection.notifyMessagesAdded(
            CollectionEventSource.MESSAGE_FILL,
            this@FillPreviousGapAdded.localExcludedMessages
        )
    }
}
