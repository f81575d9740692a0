// Stand-in for Sendbird Chat's internal message chunk and manager (not served).
package com.sendbird.android.internal.message

import com.sendbird.android.internal.main.SendbirdContext

class MessageChunk(val channelUrl: String, var oldestTs: Long, var latestTs: Long, var prevSyncDone: Boolean = false) {
    fun isEmpty(): Boolean = oldestTs == 0L && latestTs == 0L
}

class MessageManager internal constructor(val context: SendbirdContext)
