/*
 * Adapts a collection event source to the Traceable interface, giving each sealed subclass its
 * name and event flag.
 */
package com.sendbird.android.collection

sealed class BaseChannelContext(
    val collectionEventSource: CollectionEventSource,
) : Traceable {
    /**
     * Both getters read the source on each access, so no separate copy is stored.
     */
    override val traceName: String
        get() = collectionEventSource.name

    override val isFromEvent: Boolean
        get() = collectionEventSource.isFromEvent

    override fun toString(): String {
        return "BaseChannelContext(collectionEventSource=$collectionEventSource, traceName='$traceName', isFromEvent=$isFromEvent)"
    }
}
