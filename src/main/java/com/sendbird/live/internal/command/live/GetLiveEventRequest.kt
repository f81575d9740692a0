/*
 * Describes an authenticated GET that loads a single live event by id. It sends the shared empty
 * JSON payload and uses GetLiveEventResponse as the parsed reply type.
 */
package com.sendbird.live.internal.command.live

import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.LiveEventRequest
import com.sendbird.live.internal.util.emptyJson
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.Respondable

internal class GetLiveEventRequest(liveEventId: String) : LiveEventRequest(), Respondable<GetLiveEventResponse> {
    override val responseClass: Class<GetLiveEventResponse>
        get() = GetLiveEventResponse::class.java

    /**
     * The URL is formatted once, at construction, and the live event id is the template's only
     * argument.
     */
    override val url: String = String.format(
        API.LIVEEVENTS_LIVEEVENTID.publicUrl(),
        liveEventId
    )

    override val method: ApiRequest.HttpRequestMethod = ApiRequest.HttpRequestMethod.GET

    override val isSessionTokenRequired: Boolean = true

    override val payload: String = emptyJson
}
