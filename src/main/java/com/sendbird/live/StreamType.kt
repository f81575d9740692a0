package com.sendbird.live

import serialization.JsonName

/**
 * value and JsonName carry the same lower-case string; keep both in sync.
 */
internal enum class StreamType(val value: String) {
    @JsonName("rtmp")
    RTMP("rtmp"),

    @JsonName("webrtc")
    WEBRTC("webrtc")
}
