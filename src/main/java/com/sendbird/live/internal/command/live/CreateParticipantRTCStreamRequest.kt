/*
 * Builds the POST that submits a participant's SDP for a new RTC stream on a live event. The URL
 * is fixed at construction from the event and participant ids. The JSON body is rebuilt from the
 * stored sdp whenever payload is read, and the answer is typed as
 * CreateParticipantRTCStreamResponse.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.JsonObject
import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.RTCStreamRequest
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.CommandParser
import com.sendbird.webrtc.internal.command.Respondable
import com.sendbird.webrtc.internal.pc.Direction

internal class CreateParticipantRTCStreamRequest(
    liveEventId: String,
    participantId: String,
    private val sdp: String,
) : RTCStreamRequest(), Respondable<CreateParticipantRTCStreamResponse> {
    /**
     * The two ids fill the template's format placeholders in order, live event id first.
     */
    override val url: String =
        API.LIVEEVENTS_LIVEEVENTID_PARTICIPANTS_PARTICIPANTID_RTCSTREAMS.publicUrl()
            .format(liveEventId, participantId)
    override val method: ApiRequest.HttpRequestMethod = ApiRequest.HttpRequestMethod.POST

    override val payload: String
        get() = JsonObject().apply {
            addProperty("sdp", sdp)
            addProperty("audio_attr", Direction.RECV_ONLY.asString)
            addProperty("video_attr", Direction.RECV_ONLY.asString)
        }.let { CommandParser.gson.toJson(it) }

    override val isSessionTokenRequired: Boolean = true
    override val responseClass: Class<CreateParticipantRTCStreamResponse>
        get() = CreateParticipantRTCStreamResponse::class.java
}
