package com.sendbird.live

import com.sendbird.webrtc.SendbirdException
import com.sendbird.webrtc.handler.CompletionHandler

/**
 * Reports a fixed error code that differs from DeleteRtmpStreamErrorCallback's.
 */
internal object DeleteRtmpStreamInvalidCallback : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) {
        it.onResult(SendbirdException.getSendBirdException(2800103))
    }
}
