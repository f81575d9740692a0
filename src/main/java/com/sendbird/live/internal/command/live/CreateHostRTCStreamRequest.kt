/*
 * Builds a POST that creates an RTC stream for a host in a live event. The JSON body carries the
 * SDP together with the audio and video directions. The reply, CreateHostRTCStreamResponse,
 * returns an SDP and the created RTCstream.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.JsonObject
import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.RTCStreamRequest
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.CommandParser
import com.sendbird.webrtc.internal.command.Respondable
import com.sendbird.webrtc.internal.pc.Direction

internal class CreateHostRTCStreamRequest(
    liveEventId: String,
    hostId: String,
    private val sdp: String,
    private val audioAttr: Direction,
    private val videoAttr: Direction
) : RTCStreamRequest(), Respondable<CreateHostRTCStreamResponse> {
    override val method = ApiRequest.HttpRequestMethod.POST
    override val url = API.LIVEEVENTS_LIVEEVENTID_HOSTS_HOSTID_RTCSTREAMS.publicUrl()
        .format(liveEventId, hostId)
    override val isSessionTokenRequired: Boolean = true
    override val responseClass: Class<CreateHostRTCStreamResponse> = CreateHostRTCStreamResponse::class.java
    /**
     * Built on each read; the Direction values go out in their asString form under audio_attr and
     * video_attr, next to the raw sdp.
     */
    override val payload: String
        get() {
            return CommandParser.gson.toJson(JsonObject().apply {
                addProperty("sdp", sdp)
                addProperty("audio_attr", audioAttr.asString)
                addProperty("video_attr", videoAttr.asString)
            })
        }
}
