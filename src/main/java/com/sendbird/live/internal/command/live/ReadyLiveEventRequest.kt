/*
 * Builds the authenticated POST that marks a live event ready, sends a literal empty JSON object
 * as its body and names ReadyLiveEventResponse as the reply type. The live event id is used only
 * to fill the URL template, once, at construction.
 */
package com.sendbird.live.internal.command.live

import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.LiveEventRequest
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.Respondable

internal class ReadyLiveEventRequest(
    liveEventId: String
) : LiveEventRequest(), Respondable<ReadyLiveEventResponse> {
    override val url: String = String.format(API.LIVEEVENTS_LIVEEVENTID_READY.publicUrl(), liveEventId)
    override val method: ApiRequest.HttpRequestMethod = ApiRequest.HttpRequestMethod.POST
    override val isSessionTokenRequired = true

    override val payload: String get() {
        return "{}"
    }

    override val responseClass = ReadyLiveEventResponse::class.java
}
