/*
 * Completion callback that reports success by calling the handler's onResult with a null error.
 */
package com.sendbird.live

import com.sendbird.webrtc.handler.CompletionHandler

internal object LiveEventStartStreaming36 : (CompletionHandler) -> Unit {

    override operator fun invoke(it: CompletionHandler) {
        it.onResult(null)
    }
}
