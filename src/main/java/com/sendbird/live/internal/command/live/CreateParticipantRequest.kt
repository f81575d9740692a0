/*
 * Builds the POST that adds a participant to a live event. Only the event id is needed; it is
 * formatted into the URL once at construction, and the reply is typed as
 * CreateParticipantResponse.
 */
package com.sendbird.live.internal.command.live

import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.ParticipantRequest
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.Respondable

internal class CreateParticipantRequest(liveEventId: String) : ParticipantRequest(), Respondable<CreateParticipantResponse> {
    override val url: String = API.LIVEEVENTS_LIVEEVENTID_PARTICIPANTS.publicUrl().format(liveEventId)
    override val method: ApiRequest.HttpRequestMethod = ApiRequest.HttpRequestMethod.POST
    override val payload: String = "{}" // Empty JSON object

    override val isSessionTokenRequired: Boolean = true
    override val responseClass: Class<CreateParticipantResponse>
        get() = CreateParticipantResponse::class.java
}
