/*
 * Builds the POST that requests an RTMP stream for a live event. The event id is formatted into
 * the URL at construction, the body is a fixed empty object, and the reply is typed as
 * CreateRTMPStreamResponse.
 */
package com.sendbird.live.internal.command.live

import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.RTMPStreamRequest
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.Respondable

internal class CreateRTMPStreamRequest(liveEventId: String) : RTMPStreamRequest(), Respondable<CreateRTMPStreamResponse> {
    override val url: String = API.LIVEEVENTS_LIVEEVENTID_RTMP_STREAMS.publicUrl().format(liveEventId)
    override val method: ApiRequest.HttpRequestMethod = ApiRequest.HttpRequestMethod.POST
    override val payload: String = "{}" // Empty JSON object

    override val isSessionTokenRequired: Boolean = true
    override val responseClass: Class<CreateRTMPStreamResponse>
        get() = CreateRTMPStreamResponse::class.java
}
