/*
 * Reports the messages gathered while filling the next-side gap to the held collection as added,
 * under MESSAGE_FILL; the list is passed on exactly as given.
 */
package com.sendbird.android.collection

import com.sendbird.android.message.BaseMessage
import kotlin.jvm.internal.Lambda

internal class FillNextGapAdded(
    private val collection: BaseMessageCollection,
    private val localExcludedMessages: List<BaseMessage>
) : Lambda<Unit>(1), (BaseMessageCollection) -> Unit {
    override fun invoke(it: BaseMessageCollection) {
        this@FillNextGapAdded.collection.notifyMessagesAdded(
            CollectionEventSource.MESSAGE_FILL,
            this@FillNextGapAdded.localExcludedMessages
        )
    }
}
