/*
 * Reply to the custom items write, read by Gson from custom_items, updated_at and updated_keys;
 * the latter two are nullable.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName
import com.sendbird.live.internal.command.LiveEventResponse

internal class CreateCustomItemsResponse(
    @SerializedName("custom_items") val customItems: Map<String, String>,
    @SerializedName("updated_at") val updatedAt: Long? = 0,
    @SerializedName("updated_keys") internal val updatedKeys: List<String>?
) : LiveEventResponse()
