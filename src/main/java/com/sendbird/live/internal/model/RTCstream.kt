package com.sendbird.live.internal.model

import com.google.gson.annotations.SerializedName as b_2
import com.sendbird.webrtc.internal.pc.Direction

/**
 * One stream record per participant. Audio and video each carry their own Direction, so the two
 * media kinds can flow differently on the same stream.
 */
internal data class RTCstream(
    @b_2("rtcstream_id") val rtcstreamId: String,
    @b_2("attached_to") val attachedTo: String,
    @b_2("audio_attr") val audioAttr: Direction,
    @b_2("video_attr") val videoAttr: Direction,
    @b_2("participant_id") val participantId: String,
    @b_2("connected_at") val connectedAt: Long
)
