/*
 * Carries one host's state in a live event, with its JSON keys named through Gson's
 * SerializedName. It holds nullable lifecycle timestamps, audio and video flags, the user, the
 * stream type and optional RTMP stream data.
 */
package com.sendbird.live.internal.model

import com.google.gson.annotations.SerializedName as JsonKey
import com.sendbird.live.HostState
import com.sendbird.live.StreamType

internal data class HostObject(
    @JsonKey("host_id")
    var hostId: String,
    @JsonKey("entered_at")
    var enteredAt: Long?,
    @JsonKey("connected_at")
    var connectedAt: Long?,
    @JsonKey("disconnected_at")
    var disconnectedAt: Long?,
    @JsonKey("exited_at")
    var exitedAt: Long?,
    @JsonKey("state")
    var state: HostState,
    @JsonKey("live_event_id")
    var liveEventId: String,
    @JsonKey("is_audio_on")
    var isAudioOn: Boolean,
    @JsonKey("is_video_on")
    var isVideoOn: Boolean,
    @JsonKey("user")
    var user: User,
    @JsonKey("stream_type")
    var streamType: StreamType,
    @JsonKey("rtmp_stream")
    var rtmpStream: RTMPStreamData?
)
