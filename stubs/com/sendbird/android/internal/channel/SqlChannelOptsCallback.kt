// Stand-in for Sendbird Chat's channel-row callbacks (not served): move a group channel's synced
// message range to and from its cache row.
package com.sendbird.android.internal.channel

import android.content.ContentValues
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.internal.message.MessageChunk

internal object SqlChannelOptsCallback {
    fun toEntityCallback(oldestTs: Long, latestTs: Long, prevSyncDone: Boolean): (GroupChannel) -> Unit = { channel ->
        channel.messageChunk = MessageChunk(channel.url, oldestTs, latestTs, prevSyncDone)
    }

    fun toContentValuesCallback(values: ContentValues): (GroupChannel) -> Unit = { channel ->
        values.put("synced_range_oldest", channel.messageChunk.oldestTs)
        values.put("synced_range_latest", channel.messageChunk.latestTs)
        values.put("synced_range_prev_done", if (channel.messageChunk.prevSyncDone) 1 else 0)
    }
}
