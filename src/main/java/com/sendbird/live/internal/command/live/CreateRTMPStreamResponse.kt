/*
 * The reply to an RTMP stream request carries a HostObject under the host key rather than a stream
 * object.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName
import com.sendbird.live.internal.command.RTMPStreamResponse
import com.sendbird.live.internal.model.HostObject

internal class CreateRTMPStreamResponse(
    @SerializedName("host") val host: HostObject
) : RTMPStreamResponse()
