/*
 * Carries a live event's custom items as a string-to-string map, plus a nullable update timestamp
 * read from updated_at.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName
import com.sendbird.live.internal.command.LiveEventResponse

internal class GetCustomItemsResponse(
    @SerializedName("custom_items") val customItems: Map<String, String>,
    @SerializedName("updated_at") val updatedAt: Long? = 0
) : LiveEventResponse()
