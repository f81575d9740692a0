/*
 * Calls onResult on a CompletionHandler with the SendbirdException looked up for one fixed code.
 */
package com.sendbird.live

import com.sendbird.webrtc.SendbirdException
import com.sendbird.webrtc.handler.CompletionHandler

private object LiveEventEndStreaming3 : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) = it.onResult(SendbirdException.getSendBirdException(2800104))
}
