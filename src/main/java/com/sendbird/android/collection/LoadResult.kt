package com.sendbird.android.collection

import com.sendbird.android.message.BaseMessage

/**
 * @property messages new added data
 */
internal class LoadResult(
    _messages: List<BaseMessage> = emptyList(),
    // messages that should be added to sentMessages
    val upsertToSentMessages: List<BaseMessage> = emptyList()
) {
    /**
     * toMutableList makes a new list, so edits here leave _messages unchanged.
     */
    val messages = _messages.toMutableList()
}
