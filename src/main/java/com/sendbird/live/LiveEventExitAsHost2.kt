/*
 * Hands a CompletionHandler the SendbirdException that getSendBirdException builds for a single
 * fixed code.
 */
package com.sendbird.live

import com.sendbird.webrtc.SendbirdException
import com.sendbird.webrtc.handler.CompletionHandler

private object LiveEventExitAsHost2 : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) = it.onResult(SendbirdException.getSendBirdException(2800102))
}
