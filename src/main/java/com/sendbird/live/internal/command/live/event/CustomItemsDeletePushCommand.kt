/*
 * Push payload for custom items removed from a live event, mapping deleted_at and deleted_keys
 * onto the shared affected fields.
 */
package com.sendbird.live.internal.command.live.event

import com.google.gson.annotations.SerializedName

internal class CustomItemsDeletePushCommand(
    @SerializedName("deleted_at")
    override val affectedAt: Long,
    @SerializedName("deleted_keys")
    override val affectedKeys: List<String>
) : CustomItemsPushCommand()
