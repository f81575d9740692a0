package com.sendbird.android.channel

import com.google.gson.JsonObject

/**
 * Defines the Global channel setting payload.
 */
class GlobalNotificationChannelSetting internal constructor(private val obj: JsonObject) {
    /**
     * Serialized again from the JSON object on every read; no string is cached.
     */
    val jsonPayload
        /**
         * Returns this setting's data.
         */
        get() = obj.toString()

    override fun toString(): String {
        return "GlobalNotificationChannelSetting(jsonPayload='$jsonPayload')"
    }
}
