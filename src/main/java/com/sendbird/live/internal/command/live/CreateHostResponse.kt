/*
 * Reply to creating a host; Gson fills hostObject from the JSON key host.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName
import com.sendbird.live.internal.command.HostResponse
import com.sendbird.live.internal.model.HostObject

internal class CreateHostResponse(
    @SerializedName("host") val hostObject: HostObject
) : HostResponse()
