package com.sendbird.live

import com.sendbird.live.handler.RTMPStreamHandler
import com.sendbird.live.internal.command.live.CreateRTMPStreamResponse
import com.sendbird.live.internal.util.Response

internal class CreateRtmpStreamSuccessCallback(private val response: Response<CreateRTMPStreamResponse>) : (RTMPStreamHandler) -> Unit {
    override fun invoke(it: RTMPStreamHandler) {
        // The response must be a Response.Success, or this cast throws.
        it.onResult((response as Response.Success<CreateRTMPStreamResponse>).value.host.rtmpStream, null)
    }
}
