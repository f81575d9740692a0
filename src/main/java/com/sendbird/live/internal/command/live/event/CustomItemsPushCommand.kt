/*
 * Base for custom item push payloads: subclasses bind affectedAt and affectedKeys to their own
 * JSON names, while the custom_items map is shared.
 */
package com.sendbird.live.internal.command.live.event

import com.google.gson.annotations.SerializedName
import com.sendbird.live.internal.command.LiveEventPushCommand

internal abstract class CustomItemsPushCommand : LiveEventPushCommand() {
    @SerializedName("custom_items")
    val customItems: Map<String, String> = emptyMap()

    abstract val affectedAt: Long

    abstract val affectedKeys: List<String>
}
