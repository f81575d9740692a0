/*
 * Completion callback that reports a failure: it passes the handler a SendbirdException built from
 * error code 2800104 and never reports success.
 */
package com.sendbird.live

import com.sendbird.webrtc.SendbirdException
import com.sendbird.webrtc.handler.CompletionHandler

internal object LiveEventUpdateVideoQualityConstraints4 : (CompletionHandler) -> Unit {

    override operator fun invoke(it: CompletionHandler) {
        val errorCode = 2800104
        it.onResult(SendbirdException.getSendBirdException(errorCode))
    }
}
