/*
 * Parsed result of a custom items update: the returned custom_items map, an update time and the
 * list of keys the server reported as updated.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName
import com.sendbird.live.internal.command.LiveEventResponse

internal class UpdateCustomItemsResponse(
    @SerializedName("custom_items")
    val customItems: Map<String, String>,
    @SerializedName("updated_at")
    val updatedAt: Long? = 0,
    @SerializedName("updated_keys")
    internal val updatedKeys: List<String>?
) : LiveEventResponse()
