/*
 * Maps a group channel to its messageChunk; as a field-free singleton it holds no state and one
 * instance serves every caller.
 */
package com.sendbird.android.collection

import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.internal.message.MessageChunk
import kotlin.jvm.internal.Lambda

internal object BaseMessageCollectionOneMessageChunk : Lambda<MessageChunk>(1), (GroupChannel) -> MessageChunk {
    override fun invoke(p1: GroupChannel): MessageChunk = p1.messageChunk
}
