/*
 * Hands a CompletionHandler the SendbirdException that getSendBirdException returns for one fixed
 * error code.
 */
package com.sendbird.live

import com.sendbird.webrtc.SendbirdException
import com.sendbird.webrtc.handler.CompletionHandler

private object LiveEventEndStreaming1 : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) = it.onResult(SendbirdException.getSendBirdException(2800102))
}
