/*
 * Calls a CompletionHandler with null, so it receives no exception.
 */
package com.sendbird.live

import com.sendbird.webrtc.handler.CompletionHandler

private object LiveEventEnter2_2_2 : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) = it.onResult(null)
}
