/*
 * Base context for collection events that exposes its event source's name and isFromEvent flag
 * through Traceable.
 */
package com.sendbird.android.collection

sealed class BaseMessageContext(val collectionEventSource: CollectionEventSource) : Traceable {
    override val traceName: String
        get() = collectionEventSource.name

    override val isFromEvent: Boolean
        get() = collectionEventSource.isFromEvent

    override fun toString(): String {
        return "BaseMessageContext(collectionEventSource=$collectionEventSource, traceName='$traceName', isFromEvent=$isFromEvent)"
    }
}
