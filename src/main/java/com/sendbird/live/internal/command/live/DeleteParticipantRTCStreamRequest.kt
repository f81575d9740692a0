/*
 * Describes an authenticated DELETE call that removes one RTC stream belonging to a participant in
 * a live event. It sends an empty JSON object as the body and tells the response parser to read
 * the reply as DeleteParticipantRTCStreamResponse.
 */
package com.sendbird.live.internal.command.live

import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.RTCStreamRequest
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.Respondable

internal class DeleteParticipantRTCStreamRequest(liveEventId: String, participantId: String, rtcstreamId: String) :
    RTCStreamRequest(), Respondable<DeleteParticipantRTCStreamResponse> {
    override val responseClass: Class<DeleteParticipantRTCStreamResponse>
        get() = DeleteParticipantRTCStreamResponse::class.java

    /**
     * The URL is built once, at construction, by filling the template's placeholders in order:
     * live event id, then participant id, then stream id.
     */
    override val url: String = String.format(
        API.LIVEEVENTS_LIVEEVENTID_PARTICIPANTS_PARTICIPANTID_RTCSTREAMS_RTCSTREAMID.publicUrl(),
        liveEventId,
        participantId,
        rtcstreamId
    )

    override val method: ApiRequest.HttpRequestMethod
        get() = ApiRequest.HttpRequestMethod.DELETE

    override val isSessionTokenRequired: Boolean
        get() = true

    override val payload: String = "{}"
}
