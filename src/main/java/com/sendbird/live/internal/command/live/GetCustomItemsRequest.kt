/*
 * Describes an authenticated GET that fetches the custom items of one live event. It sends the
 * shared empty JSON payload and parses the reply as GetCustomItemsResponse.
 */
package com.sendbird.live.internal.command.live

import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.LiveEventRequest
import com.sendbird.live.internal.util.emptyJson
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.Respondable

internal class GetCustomItemsRequest(liveEventId: String) : LiveEventRequest(), Respondable<GetCustomItemsResponse> {
    override val responseClass: Class<GetCustomItemsResponse>
        get() = GetCustomItemsResponse::class.java

    /**
     * The template's single placeholder is filled with the live event id when the request is
     * created.
     */
    override val url: String = String.format(
        API.LIVEEVENTS_LIVEEVENTID_CUSTOMITEMS.publicUrl(),
        liveEventId
    )

    override val method: ApiRequest.HttpRequestMethod = ApiRequest.HttpRequestMethod.GET

    override val isSessionTokenRequired: Boolean = true

    override val payload: String = emptyJson
}
