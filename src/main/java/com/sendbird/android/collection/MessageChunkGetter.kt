/*
 * Function that reads a group channel's message chunk.
 */
package com.sendbird.android.collection

import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.internal.message.MessageChunk

private val MessageChunkGetter: (GroupChannel) -> MessageChunk = { it.messageChunk }
