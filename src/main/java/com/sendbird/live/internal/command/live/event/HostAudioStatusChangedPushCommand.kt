/*
 * Push payload for a change in a host's audio status, carrying that host as read from the JSON
 * field host.
 */
package com.sendbird.live.internal.command.live.event

import com.google.gson.annotations.SerializedName
import com.sendbird.live.internal.model.HostObject

internal class HostAudioStatusChangedPushCommand(
    @SerializedName("host")
    override val host: HostObject
) : HostPushCommand()
