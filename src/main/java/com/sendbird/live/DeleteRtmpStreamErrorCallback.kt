package com.sendbird.live

import com.sendbird.webrtc.SendbirdException
import com.sendbird.webrtc.handler.CompletionHandler

/**
 * Reports the same fixed error code as CreateRtmpStreamFailedCallback.
 */
internal object DeleteRtmpStreamErrorCallback : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) {
        it.onResult(SendbirdException.getSendBirdException(2800102))
    }
}
