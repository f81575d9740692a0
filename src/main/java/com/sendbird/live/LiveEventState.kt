/*
 * Live event states, each read and written by Gson as the lowercase string also kept in value.
 */
package com.sendbird.live

enum class LiveEventState(val value: String) {
    @com.google.gson.annotations.SerializedName("created")
    CREATED("created"),

    @com.google.gson.annotations.SerializedName("ready")
    READY("ready"),

    @com.google.gson.annotations.SerializedName("ongoing")
    ONGOING("ongoing"),

    @com.google.gson.annotations.SerializedName("ended")
    ENDED("ended")
}
