/*
 * Builds a POST telling the server that a host's RTC stream is connected; the event, host and
 * stream ids go into the URL template in that order, and the reply maps to
 * ConnectedHostRTCStreamResponse.
 */
package com.sendbird.live.internal.command.live

import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.RTCStreamRequest
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.Respondable

internal class ConnectedHostRTCStreamRequest(
    liveEventId: String,
    hostId: String,
    rtcstreamId: String
) : RTCStreamRequest(), Respondable<ConnectedHostRTCStreamResponse> {
    override val method = ApiRequest.HttpRequestMethod.POST
    override val url = API.LIVEEVENTS_LIVEEVENTID_HOSTS_HOSTID_RTCSTREAMS_RTCSTREAMID_CONNECTED
        .publicUrl().format(liveEventId, hostId, rtcstreamId)
    /**
     * Nothing beyond the URL is sent, so the body is an empty JSON object.
     */
    override val payload: String = "{}"
    override val isSessionTokenRequired: Boolean = true
    override val responseClass: Class<ConnectedHostRTCStreamResponse> = ConnectedHostRTCStreamResponse::class.java
}
