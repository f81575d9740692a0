/*
 * Builds the authenticated PUT that sends a map of custom items for one live event, and names
 * UpdateCustomItemsResponse as the reply type. The id fills the URL template once, at
 * construction, while the JSON body is rebuilt on every payload read.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.JsonObject
import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.LiveEventRequest
import com.sendbird.live.internal.util.addIfNotEmpty
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.CommandParser
import com.sendbird.webrtc.internal.command.Respondable

internal class UpdateCustomItemsRequest(
    liveEventId: String,
    private val customItems: Map<String, String>
) : LiveEventRequest(), Respondable<UpdateCustomItemsResponse> {
    override val url: String =
        String.format(API.LIVEEVENTS_LIVEEVENTID_CUSTOMITEMS.publicUrl(), liveEventId)
    override val method = ApiRequest.HttpRequestMethod.PUT
    override val isSessionTokenRequired = true

    override val payload: String get() {
        val payloadJson = JsonObject().apply {
            // Whether an empty map still writes a custom_items key depends on addIfNotEmpty.
            addIfNotEmpty("custom_items", customItems)
        }
        return CommandParser.gson.toJson(payloadJson)
    }

    override val responseClass: Class<UpdateCustomItemsResponse> get() = UpdateCustomItemsResponse::class.java
}
