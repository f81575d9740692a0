/*
 * Predicate that accepts a message whose parentMessageId equals the given parent message's
 * messageId.
 */
package com.sendbird.android.collection

import com.sendbird.android.message.BaseMessage

private class ParentMessageMatcher(
    private val parentMessage: BaseMessage
) : (BaseMessage) -> Boolean {
    override fun invoke(it: BaseMessage): Boolean {
        return it.parentMessageId == parentMessage.messageId
    }
}
