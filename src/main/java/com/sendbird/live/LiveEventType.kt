package com.sendbird.live

import com.google.gson.annotations.SerializedName

/**
 * Each annotation argument repeats value; keep the two strings identical.
 */
enum class LiveEventType(val value: String) {
    @SerializedName("live_event_for_audio_only")
    AUDIO_ONLY("live_event_for_audio_only"),

    @SerializedName("live_event_for_video")
    VIDEO("live_event_for_video")
}
