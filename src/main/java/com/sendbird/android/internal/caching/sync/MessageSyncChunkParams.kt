/*
 * Message-sync parameters that also carry the message chunks already fetched for the channel.
 */
package com.sendbird.android.internal.caching.sync

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.internal.message.MessageChunk

internal class MessageSyncChunkParams(
    channel: BaseChannel,
    trigger: MessageSyncTrigger,
    val fetchedChunks: List<MessageChunk>
): MessageSyncParams(channel, trigger)
