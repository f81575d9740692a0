/*
 * Carries the server's SDP and the created RTCstream, mapped by Gson from the sdp and rtcstream
 * keys of the reply.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName
import com.sendbird.live.internal.command.RTCStreamResponse
import com.sendbird.live.internal.model.RTCstream

internal class CreateParticipantRTCStreamResponse(
    @SerializedName("sdp") val sdp: String,
    @SerializedName("rtcstream") val rtcstream: RTCstream
) : RTCStreamResponse()
