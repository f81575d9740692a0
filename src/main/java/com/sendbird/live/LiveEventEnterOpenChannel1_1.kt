/*
 * Completes a CompletionHandler with the SendbirdException looked up by getSendBirdException for a
 * fixed code.
 */
package com.sendbird.live

import com.sendbird.webrtc.SendbirdException
import com.sendbird.webrtc.handler.CompletionHandler

private object LiveEventEnterOpenChannel1_1 : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) = it.onResult(SendbirdException.getSendBirdException(2800901))
}
