/*
 * Audio-only or video event kind, serialized by Gson as the string also held in value.
 */
package com.sendbird.live

enum class LiveEventType(val value: String) {
    @com.google.gson.annotations.SerializedName("live_event_for_audio_only")
    AUDIO_ONLY("live_event_for_audio_only"),

    @com.google.gson.annotations.SerializedName("live_event_for_video")
    VIDEO("live_event_for_video")
}
