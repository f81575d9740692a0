/*
 * Remembers up to 100 recent message IDs in insertion order, loading them from PrefManager and
 * saving them back when a Context is given.
 */
package com.sendbird.webrtc.internal.client

import android.content.Context
import com.sendbird.webrtc.internal.util.PrefManager
import java.util.Collections
import java.util.LinkedHashSet

internal class EventDeDuplicator(private val context: Context?) {
    private val messageIds: MutableSet<String>
    internal val messageIdsSize: Int
        get() = messageIds.size

    init {
        messageIds = if (context != null) {
            val prefMessageIds = PrefManager.getInstance(context).getMessageIds()
            if (prefMessageIds != null) Collections.synchronizedSet(LinkedHashSet(prefMessageIds))
            else Collections.synchronizedSet(LinkedHashSet())
        } else {
            Collections.synchronizedSet(LinkedHashSet())
        }
    }

    /**
     * Empty IDs are never treated as processed. When a new ID arrives and 100 are already stored,
     * the oldest ID is evicted first, so the 101st distinct ID drops the first one. The set is
     * saved after every call, including calls for duplicates.
     */
    @Synchronized
    internal fun isProcessed(messageId: String): Boolean {
        if (messageId.isEmpty()) return false

        var result = true
        if (!messageIds.contains(messageId)) {
            if (messageIds.size >= MAX_MESSAGE_ID_SIZE) {
                val firstId = messageIds.iterator().next()
                messageIds.remove(firstId)
            }
            result = false
            messageIds.add(messageId)
        }

        context?.let {
            PrefManager.getInstance(context).setMessageIds(messageIds)
        }
        return result
    }

    companion object {
        internal val MAX_MESSAGE_ID_SIZE = 100
    }
}
