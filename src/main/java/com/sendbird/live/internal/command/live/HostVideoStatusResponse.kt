/*
 * Parsed reply to a host video status change, holding the host object read from the JSON key host.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName
import com.sendbird.live.internal.command.HostResponse
import com.sendbird.live.internal.model.HostObject

internal class HostVideoStatusResponse(
    @SerializedName("host")
    val hostObject: HostObject
) : HostResponse()
