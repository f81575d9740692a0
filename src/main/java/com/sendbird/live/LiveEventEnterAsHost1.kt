/*
 * Gives a CompletionHandler the SendbirdException that getSendBirdException returns for one fixed
 * error code.
 */
package com.sendbird.live

import com.sendbird.webrtc.SendbirdException
import com.sendbird.webrtc.handler.CompletionHandler

private object LiveEventEnterAsHost1 : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) = it.onResult(SendbirdException.getSendBirdException(2800106))
}
