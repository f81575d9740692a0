/*
 * Builds a POST that attaches one of a host's RTC streams, sending the attach_to value as JSON and
 * expecting an RTCstream back in AttachHostRTCStreamResponse. The URL carries the event, host and
 * stream ids in that order, and the body carries only the attach target.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.JsonObject
import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.RTCStreamRequest
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.CommandParser
import com.sendbird.webrtc.internal.command.Respondable

internal class AttachHostRTCStreamRequest(
    liveEventId: String,
    hostId: String,
    rtcstreamId: String,
    private val attachTo: String

) : RTCStreamRequest(), Respondable<AttachHostRTCStreamResponse> {
    override val method = ApiRequest.HttpRequestMethod.POST
    override val url = API.LIVEEVENTS_LIVEEVENTID_HOSTS_HOSTID_RTCSTREAMS_RTCSTREAMID_ATTACH
        .publicUrl().format(liveEventId, hostId, rtcstreamId)
    override val isSessionTokenRequired: Boolean = true
    override val responseClass: Class<AttachHostRTCStreamResponse> = AttachHostRTCStreamResponse::class.java
    /**
     * Serialized with the shared CommandParser Gson on every read, so attachTo "abc" gives
     * {"attach_to":"abc"}.
     */
    override val payload: String
        get() {
            return CommandParser.gson.toJson(JsonObject().apply {
                addProperty("attach_to", attachTo)
            })
        }
}
