/*
 * Stateless singleton callback that passes the SendbirdException built from code 2800102 to the
 * given handler's onResult.
 */
package com.sendbird.live

import com.sendbird.webrtc.SendbirdException
import com.sendbird.webrtc.handler.CompletionHandler
import kotlin.jvm.internal.Lambda

internal object LiveEventSetHostVideoErrorCallback1: Lambda<Unit>(1), (CompletionHandler) -> Unit {
    override fun invoke(handler: CompletionHandler) {
        handler.onResult(SendbirdException.getSendBirdException(2800102))
    }
}
