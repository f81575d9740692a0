package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName as b_2
import com.sendbird.live.internal.command.RTCStreamResponse
import com.sendbird.live.internal.model.RTCstream

/**
 * Both fields are declared non-null, so callers read them without null checks.
 */
internal class CreateParticipantRTCStreamResponse(
    @b_2("sdp") val sdp: String,
    @b_2("rtcstream") val rtcstream: RTCstream
) : RTCStreamResponse()
