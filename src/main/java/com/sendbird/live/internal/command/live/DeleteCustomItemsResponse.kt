package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName as b_2
import com.sendbird.live.internal.command.LiveEventResponse

internal class DeleteCustomItemsResponse(
    @b_2("custom_items") val customItems: Map<String, String>,
    @b_2("deleted_at") val deletedAt: kotlin.Long? = 0L,
    @b_2("deleted_keys") internal val deletedKeys: List<@JvmSuppressWildcards String>?,
) : LiveEventResponse()
