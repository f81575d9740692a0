/*
 * Outcome of one message-sync step: direction, any new chunk, whether to loop again, and whether a
 * chunk was extended.
 */
package com.sendbird.android.internal.caching.sync

import com.sendbird.android.internal.message.MessageChunk

internal data class MessageSyncResult(
    val direction: MessageSync.Direction,
    val newMessageChunk: MessageChunk?,
    val runLoopAgain: Boolean,
    val isChunkExtended: Boolean
)
