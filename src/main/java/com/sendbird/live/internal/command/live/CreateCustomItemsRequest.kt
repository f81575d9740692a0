/*
 * Builds a POST that writes custom key-value items onto a live event, sending the map as a JSON
 * object under custom_items and expecting CreateCustomItemsResponse back.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.JsonObject
import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.LiveEventRequest
import com.sendbird.live.internal.util.addIfNotEmpty
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.CommandParser
import com.sendbird.webrtc.internal.command.Respondable

internal class CreateCustomItemsRequest(
    liveEventId: String,
    private val customItems: Map<String, String>
) : LiveEventRequest(),
    Respondable<CreateCustomItemsResponse> {
    override val method = ApiRequest.HttpRequestMethod.POST
    override val url = API.LIVEEVENTS_LIVEEVENTID_CUSTOMITEMS.publicUrl()
        .format(liveEventId)
    /**
     * Built on each read: the addIfNotEmpty helper puts customItems under custom_items, and the
     * shared Gson turns the object into the body string.
     */
    override val payload: String
        get() {
            val body = JsonObject().apply {
                addIfNotEmpty("custom_items", customItems)
            }
            return CommandParser.gson.toJson(body)
        }
    override val isSessionTokenRequired = true
    override val responseClass = CreateCustomItemsResponse::class.java
}
