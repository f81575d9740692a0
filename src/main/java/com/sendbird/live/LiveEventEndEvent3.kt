/*
 * Gives a CompletionHandler a new SendbirdException with a fixed code and the message
 * getErrorString builds for that code and "endEvent()".
 */
package com.sendbird.live

import com.sendbird.webrtc.SendbirdError
import com.sendbird.webrtc.SendbirdException
import com.sendbird.webrtc.handler.CompletionHandler

private object LiveEventEndEvent3 : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) = it.onResult(SendbirdException(SendbirdError.getErrorString(2800101, "endEvent()"), 2800101))
}
