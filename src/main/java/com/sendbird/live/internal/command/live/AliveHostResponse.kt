/*
 * Reply to the host alive request; Gson fills hostObject from the JSON key host.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName
import com.sendbird.live.internal.command.HostResponse
import com.sendbird.live.internal.model.HostObject

internal class AliveHostResponse(
    @SerializedName("host") val hostObject: HostObject
) : HostResponse()
