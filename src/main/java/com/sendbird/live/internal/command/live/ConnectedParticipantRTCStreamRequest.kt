/*
 * Participant counterpart of the connected report: a POST to the participant's stream connected
 * endpoint, with the event, participant and stream ids filled into the URL in that order and a
 * session token required.
 */
package com.sendbird.live.internal.command.live

import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.RTCStreamRequest
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.Respondable

internal class ConnectedParticipantRTCStreamRequest(
    liveEventId: String,
    participantId: String,
    rtcstreamId: String

) : RTCStreamRequest(), Respondable<ConnectedParticipantRTCStreamResponse> {
    override val method = ApiRequest.HttpRequestMethod.POST
    override val url =
        API.LIVEEVENTS_LIVEEVENTID_PARTICIPANTS_PARTICIPANTID_RTCSTREAMS_RTCSTREAMID_CONNECTED
            .publicUrl().format(liveEventId, participantId, rtcstreamId)
    override val isSessionTokenRequired: Boolean = true
    /**
     * The body is an empty JSON object; all identifying data is in the URL.
     */
    override val payload: String = "{}"
    override val responseClass: Class<ConnectedParticipantRTCStreamResponse> = ConnectedParticipantRTCStreamResponse::class.java
}
