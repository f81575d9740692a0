/*
 * Reports the messages gathered while filling a huge gap to the held collection as added, under
 * MESSAGE_FILL; the list is forwarded as given, without filtering.
 */
package com.sendbird.android.collection

import com.sendbird.android.message.BaseMessage
import kotlin.jvm.internal.Lambda

internal class HugeGapFillAdded(
    private val collection: BaseMessageCollection,
    private val localExcludedMessages: List<BaseMessage>
) : Lambda<Unit>(1), (BaseMessageCollection) -> Unit {
    override fun invoke(it: BaseMessageCollection) {
        this@HugeGapFillAdded.collection.notifyMessagesAdded(
            CollectionEventSource.MESSAGE_FILL,
            this@HugeGapFillAdded.localExcludedMessages
        )
    }
}
