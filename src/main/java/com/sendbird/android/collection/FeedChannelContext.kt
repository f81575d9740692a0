/*
 * Feed channel context whose string form prefixes the base context's description.
 */
package com.sendbird.android.collection

class FeedChannelContext(collectionEventSource: CollectionEventSource) : BaseChannelContext(collectionEventSource) {
    override fun toString(): String {
        return "FeedChannelContext() " + super.toString()
    }
}
