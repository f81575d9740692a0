/*
 * Gson-mapped record of one RTC stream, carrying the participant it belongs to, what it is
 * attached to, its audio and video directions and its connection time.
 */
package com.sendbird.live.internal.model

import com.google.gson.annotations.SerializedName
import com.sendbird.webrtc.internal.pc.Direction

internal data class RTCstream(
    @SerializedName("rtcstream_id") val rtcstreamId: String,
    @SerializedName("attached_to") val attachedTo: String,
    @SerializedName("audio_attr") val audioAttr: Direction,
    @SerializedName("video_attr") val videoAttr: Direction,
    @SerializedName("participant_id") val participantId: String,
    @SerializedName("connected_at") val connectedAt: Long
)
