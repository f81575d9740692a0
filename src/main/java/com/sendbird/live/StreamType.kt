/*
 * Lists the two stream types, each holding the same lowercase string Gson uses to serialize it.
 */
package com.sendbird.live

import com.google.gson.annotations.SerializedName as JsonName

enum class StreamType(val value: String) {
    @JsonName("rtmp")
    RTMP("rtmp"),

    @JsonName("webrtc")
    WEBRTC("webrtc")
}
