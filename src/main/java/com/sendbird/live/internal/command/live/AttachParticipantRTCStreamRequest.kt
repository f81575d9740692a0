/*
 * Builds a POST that attaches one of a participant's RTC streams. The URL holds the event,
 * participant and stream ids, filled in that order, and the JSON body holds only attach_to. A
 * session token is required and the reply maps to AttachParticipantRTCStreamResponse.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.JsonObject
import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.RTCStreamRequest
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.CommandParser
import com.sendbird.webrtc.internal.command.Respondable

internal class AttachParticipantRTCStreamRequest(
    liveEventId: String,
    participantId: String,
    rtcstreamId: String,
    private val attachTo: String
) : RTCStreamRequest(),
    Respondable<AttachParticipantRTCStreamResponse> {
    override val method = ApiRequest.HttpRequestMethod.POST
    override val url =
        API.LIVEEVENTS_LIVEEVENTID_PARTICIPANTS_PARTICIPANTID_RTCSTREAMS_RTCSTREAMID_ATTACH
            .publicUrl().format(liveEventId, participantId, rtcstreamId)
    override val isSessionTokenRequired: Boolean = true
    override val responseClass: Class<AttachParticipantRTCStreamResponse> = AttachParticipantRTCStreamResponse::class.java
    /**
     * Rebuilt on each read with the shared Gson instance, so it mirrors attachTo.
     */
    override val payload: String
        get() {
            return CommandParser.gson.toJson(JsonObject().apply {
                addProperty("attach_to", attachTo)
            })
        }
}
