/*
 * Calls a CompletionHandler with the SendbirdException that getSendBirdException builds for one
 * fixed code.
 */
package com.sendbird.live

import com.sendbird.webrtc.SendbirdException
import com.sendbird.webrtc.handler.CompletionHandler

private object LiveEventEndEvent1 : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) = it.onResult(SendbirdException.getSendBirdException(2800102))
}
