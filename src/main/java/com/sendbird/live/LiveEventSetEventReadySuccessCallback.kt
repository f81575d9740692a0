/*
 * Stateless singleton that completes the ready-event handler by calling onResult with a null
 * exception.
 */
package com.sendbird.live

import com.sendbird.webrtc.handler.CompletionHandler
import kotlin.jvm.internal.Lambda

internal object LiveEventSetEventReadySuccessCallback: Lambda<Unit>(1), (CompletionHandler) -> Unit {
    override fun invoke(handler: CompletionHandler) {
        handler.onResult(null)
    }
}
