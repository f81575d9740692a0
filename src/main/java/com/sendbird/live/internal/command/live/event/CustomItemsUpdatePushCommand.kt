/*
 * Push payload for custom items changed on a live event, mapping updated_at and updated_keys onto
 * the shared affected fields.
 */
package com.sendbird.live.internal.command.live.event

import com.google.gson.annotations.SerializedName

internal class CustomItemsUpdatePushCommand(
    @SerializedName("updated_at")
    override val affectedAt: Long,
    @SerializedName("updated_keys")
    override val affectedKeys: List<String>
) : CustomItemsPushCommand()
