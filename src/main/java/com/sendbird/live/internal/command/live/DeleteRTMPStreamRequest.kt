/*
 * Describes an authenticated DELETE call that removes one RTMP stream from a live event. It sends
 * an empty JSON object and expects a DeleteRTMPStreamResponse back.
 */
package com.sendbird.live.internal.command.live

import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.RTMPStreamRequest
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.Respondable

internal class DeleteRTMPStreamRequest(liveEventId: String, rtmpStreamId: String) : RTMPStreamRequest(),
    Respondable<DeleteRTMPStreamResponse> {
    override val responseClass: Class<DeleteRTMPStreamResponse>
        get() = DeleteRTMPStreamResponse::class.java

    /**
     * The URL is built once, when the request is created: the live event id fills the first
     * placeholder and the RTMP stream id fills the second.
     */
    override val url: String = String.format(
        API.LIVEEVENTS_LIVEEVENTID_RTMP_STREAMS_RTMPSTREAMID.publicUrl(),
        liveEventId, rtmpStreamId
    )
    override val method: ApiRequest.HttpRequestMethod
        get() = ApiRequest.HttpRequestMethod.DELETE

    override val isSessionTokenRequired: Boolean = true

    override val payload: String = "{}"
}
