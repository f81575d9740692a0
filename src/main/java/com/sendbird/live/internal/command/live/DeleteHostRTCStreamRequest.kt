/*
 * Builds the DELETE that removes one RTC stream of a host in a live event. All three ids go into
 * the URL, and the body is a fixed empty object.
 */
package com.sendbird.live.internal.command.live

import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.RTCStreamRequest
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.Respondable

internal class DeleteHostRTCStreamRequest(
    liveEventId: String,
    hostId: String,
    rtcstreamId: String
) : RTCStreamRequest(), Respondable<DeleteHostRTCStreamResponse> {
    /**
     * The ids fill the template's placeholders in order: live event, then host, then stream.
     */
    override val url: String =
        API.LIVEEVENTS_LIVEEVENTID_HOSTS_HOSTID_RTCSTREAMS_RTCSTREAMID.publicUrl()
            .format(liveEventId, hostId, rtcstreamId)
    override val method: ApiRequest.HttpRequestMethod = ApiRequest.HttpRequestMethod.DELETE

    override val payload: String = "{}"

    override val isSessionTokenRequired: Boolean = true
    override val responseClass: Class<DeleteHostRTCStreamResponse>
        get() = DeleteHostRTCStreamResponse::class.java
}
