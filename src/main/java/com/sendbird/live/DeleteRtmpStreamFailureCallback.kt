package com.sendbird.live

import com.sendbird.live.internal.command.live.DeleteRTMPStreamResponse
import com.sendbird.live.internal.util.Response
import com.sendbird.webrtc.handler.CompletionHandler

internal class DeleteRtmpStreamFailureCallback(private val response: Response<DeleteRTMPStreamResponse>) : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) {
        // The response must be a Response.Failure, or this cast throws.
        it.onResult((response as Response.Failure).e)
    }
}
