/*
 * Push payload for a host connecting, carrying that host as read from the JSON field host for
 * HostPushCommand.
 */
package com.sendbird.live.internal.command.live.event

import com.google.gson.annotations.SerializedName
import com.sendbird.live.internal.model.HostObject

internal class HostConnectedPushCommand(
    @SerializedName("host")
    override val host: HostObject
) : HostPushCommand()
