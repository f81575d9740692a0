/*
 * Completes a CompletionHandler with the SendbirdException produced by getSendBirdException for a
 * fixed code.
 */
package com.sendbird.live

import com.sendbird.webrtc.SendbirdException
import com.sendbird.webrtc.handler.CompletionHandler

private object LiveEventEndStreaming2 : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) = it.onResult(SendbirdException.getSendBirdException(2800103))
}
