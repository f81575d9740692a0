/*
 * Base message context whose toString adds a NotificationContext prefix.
 */
package com.sendbird.android.collection

class NotificationContext(
    collectionEventSource: CollectionEventSource
) : BaseMessageContext(collectionEventSource) {

    override fun toString(): String {
        return "NotificationContext() " + super.toString()
    }
}
