package com.sendbird.live

import com.sendbird.webrtc.handler.CompletionHandler

/**
 * A null exception signals success. It holds no state, so one shared object serves.
 */
internal object DeleteRtmpStreamSuccessCallback : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) {
        it.onResult(null)
    }
}
