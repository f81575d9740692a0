/*
 * Describes an authenticated DELETE call that removes a participant from a live event. It sends an
 * empty JSON object as the body and uses DeleteParticipantResponse as the parsed reply type.
 */
package com.sendbird.live.internal.command.live

import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.ParticipantRequest
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.Respondable

internal class DeleteParticipantRequest(liveEventId: String, participantId: String) : ParticipantRequest(),
    Respondable<DeleteParticipantResponse> {
    override val responseClass: Class<DeleteParticipantResponse>
        get() = DeleteParticipantResponse::class.java

    /**
     * The URL is formatted once, at construction, with the live event id first and the participant
     * id second, so the argument order must match the template's placeholders.
     */
    override val url: String = String.format(
        API.LIVEEVENTS_LIVEEVENTID_PARTICIPANTS_PARTICIPANTID.publicUrl(),
        liveEventId,
        participantId,
    )

    override val method: ApiRequest.HttpRequestMethod
        get() = ApiRequest.HttpRequestMethod.DELETE

    override val isSessionTokenRequired: Boolean
        get() = true

    override val payload: String = "{}"
}
