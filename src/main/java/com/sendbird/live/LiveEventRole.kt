/*
 * Gson maps each role to and from the lowercase string also kept in value.
 */
package com.sendbird.live

enum class LiveEventRole(val value: String) {
    @com.google.gson.annotations.SerializedName("host")
    HOST("host"),

    @com.google.gson.annotations.SerializedName("participant")
    PARTICIPANT("participant")
}
