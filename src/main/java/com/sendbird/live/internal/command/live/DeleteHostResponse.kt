package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName as b_2
import com.sendbird.live.internal.command.HostResponse
import com.sendbird.live.internal.model.HostObject

/**
 * The removed host is read from the "host" field.
 */
internal class DeleteHostResponse(
    @b_2("host") val hostObject: HostObject
) : HostResponse()
