package com.sendbird.live

import com.google.gson.annotations.SerializedName

/**
 * Each annotation argument repeats value; keep the two strings identical.
 */
enum class LiveEventState(val value: String) {
    @SerializedName("created")
    CREATED("created"),

    @SerializedName("ready")
    READY("ready"),

    @SerializedName("ongoing")
    ONGOING("ongoing"),

    @SerializedName("ended")
    ENDED("ended")
}
