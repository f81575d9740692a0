package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName as b_2
import com.sendbird.live.internal.command.LiveEventResponse

/**
 * updatedAt may be null. It is 0 only when the constructor omits it.
 */
internal class GetCustomItemsResponse(
    @b_2("custom_items") val customItems: Map<String, String>,
    @b_2("updated_at") val updatedAt: Long? = 0
) : LiveEventResponse()
