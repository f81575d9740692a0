/*
 * Builds the DELETE that removes custom items from a live event by key. The keys go in a JSON body
 * rather than in the URL, and the reply is typed as DeleteCustomItemsResponse.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.JsonObject
import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.LiveEventRequest
import com.sendbird.live.internal.util.addIfNotEmpty
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.CommandParser
import com.sendbird.webrtc.internal.command.Respondable

internal class DeleteCustomItemsRequest(
    liveEventId: String,
    private val customItemKeys: List<String>,
) : LiveEventRequest(), Respondable<DeleteCustomItemsResponse> {
    override val url: String = API.LIVEEVENTS_LIVEEVENTID_CUSTOMITEMS.publicUrl().format(liveEventId)
    override val method: ApiRequest.HttpRequestMethod = ApiRequest.HttpRequestMethod.DELETE

    override val payload: String
        get() = JsonObject().apply {
            // Whether an empty key list still yields a keys field is left to addIfNotEmpty. The
            // body is rebuilt from customItemKeys on every read.
            addIfNotEmpty("keys", customItemKeys)
        }.let { CommandParser.gson.toJson(it) }

    override val isSessionTokenRequired: Boolean = true
    override val responseClass: Class<DeleteCustomItemsResponse>
        get() = DeleteCustomItemsResponse::class.java
}
