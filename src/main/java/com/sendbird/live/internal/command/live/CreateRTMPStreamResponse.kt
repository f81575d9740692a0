package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName as b_2
import com.sendbird.live.internal.command.RTMPStreamResponse
import com.sendbird.live.internal.model.HostObject

/**
 * The reply holds a host object under "host", not a stream object.
 */
internal class CreateRTMPStreamResponse(
    @b_2("host") val host: HostObject
) : RTMPStreamResponse()
