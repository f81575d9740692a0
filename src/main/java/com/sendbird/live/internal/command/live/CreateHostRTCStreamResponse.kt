/*
 * Reply to creating a host RTC stream, holding the server's SDP and the new RTCstream under the
 * keys sdp and rtcstream.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName
import com.sendbird.live.internal.command.RTCStreamResponse
import com.sendbird.live.internal.model.RTCstream

internal class CreateHostRTCStreamResponse(
    @SerializedName("sdp") val sdp: String,
    @SerializedName("rtcstream") val rtcstream: RTCstream
) : RTCStreamResponse()
