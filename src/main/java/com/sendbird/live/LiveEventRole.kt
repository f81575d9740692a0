package com.sendbird.live

import com.google.gson.annotations.SerializedName

/**
 * Each annotation argument repeats value; keep the two strings identical.
 */
enum class LiveEventRole(val value: String) {
    @SerializedName("host")
    HOST("host"),

    @SerializedName("participant")
    PARTICIPANT("participant")
}
