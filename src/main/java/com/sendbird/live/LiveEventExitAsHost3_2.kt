/*
 * Forwards the exception held by a Response.Failure to a CompletionHandler; any other response
 * makes the cast throw when this is invoked.
 */
package com.sendbird.live

import com.sendbird.live.internal.command.live.DeleteHostResponse
import com.sendbird.live.internal.util.Response
import com.sendbird.webrtc.handler.CompletionHandler

private class LiveEventExitAsHost3_2(private val response: Response<DeleteHostResponse>) : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) = it.onResult((response as Response.Failure).e)
}
