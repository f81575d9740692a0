/*
 * Builds the authenticated POST that starts a live event and parses the reply as
 * StartLiveEventResponse. It fills the URL template with the id at construction and sends an empty
 * JSON object as the body.
 */
package com.sendbird.live.internal.command.live

import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.LiveEventRequest
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.Respondable

internal class StartLiveEventRequest(
    liveEventId: String
) : LiveEventRequest(), Respondable<StartLiveEventResponse> {
    override val url: String =
        String.format(API.LIVEEVENTS_LIVEEVENTID_START.publicUrl(), liveEventId)
    override val method = ApiRequest.HttpRequestMethod.POST
    override val isSessionTokenRequired = true

    override val payload: String get() {
        return "{}"
    }

    override val responseClass = StartLiveEventResponse::class.java
}
