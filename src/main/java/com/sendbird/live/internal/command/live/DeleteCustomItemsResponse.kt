/*
 * Maps the reply to a custom-item deletion: the custom_items map, a nullable deleted_at value and
 * the nullable deleted_keys list. @JvmSuppressWildcards keeps that list's JVM element type as
 * plain String rather than a wildcard.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName
import com.sendbird.live.internal.command.LiveEventResponse

internal class DeleteCustomItemsResponse(
    @SerializedName("custom_items") val customItems: Map<String, String>,
    @SerializedName("deleted_at") val deletedAt: kotlin.Long? = 0L,
    @SerializedName("deleted_keys") internal val deletedKeys: List<@JvmSuppressWildcards String>?,
) : LiveEventResponse()
