/*
 * When invoked, reports one child message to the held collection as newly added, under the
 * LOCAL_MESSAGE_PENDING_CREATED source, wrapped in a one-element list.
 */
package com.sendbird.android.collection

import com.sendbird.android.message.BaseMessage
import kotlin.jvm.internal.Lambda

internal class ApplyParentMessageAndNotify(
    private val collection: BaseMessageCollection,
    private val childMessage: BaseMessage
) : Lambda<Unit>(1), (BaseMessageCollection) -> Unit {
    override fun invoke(it: BaseMessageCollection) {
        this@ApplyParentMessageAndNotify.collection.notifyMessagesAdded(
            CollectionEventSource.LOCAL_MESSAGE_PENDING_CREATED,
            listOf(this@ApplyParentMessageAndNotify.childMessage)
        )
    }
}
