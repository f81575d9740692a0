/*
 * Reply to attaching a host's RTC stream; Gson fills rtcstream from the JSON key rtcstream.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName
import com.sendbird.live.internal.command.RTCStreamResponse
import com.sendbird.live.internal.model.RTCstream

internal class AttachHostRTCStreamResponse(
    @SerializedName("rtcstream") val rtcstream: RTCstream
) : RTCStreamResponse()
