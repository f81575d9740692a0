/*
 * Participant counterpart of the host alive request: a POST with an empty JSON body to the
 * participant's alive endpoint, which needs a session token and expects AliveParticipantResponse.
 */
package com.sendbird.live.internal.command.live

import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.ParticipantRequest
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.Respondable

internal class AliveParticipantRequest(liveEventId: String, participantId: String) :
    ParticipantRequest(), Respondable<AliveParticipantResponse> {
    override val method = ApiRequest.HttpRequestMethod.POST
    override val url = API.LIVEEVENTS_LIVEEVENTID_PARTICIPANTS_PARTICIPANTID_ALIVE.publicUrl()
        .format(liveEventId, participantId)
    /**
     * The body is an empty JSON object; both ids travel only in the URL.
     */
    override val payload = "{}"
    override val isSessionTokenRequired = true
    override val responseClass = AliveParticipantResponse::class.java
}
