package com.sendbird.android.channel

import com.google.gson.JsonObject

/**
 * Defines the notification template payload.
 */
class NotificationTemplate internal constructor(private val obj: JsonObject) {
    /**
     * Serialized again from the stored JSON object on every read, not cached.
     */
    val jsonPayload
        /**
         * Returns this template in JSON format.
         */
        get() = obj.toString()

    override fun toString(): String {
        return "NotificationTemplate(jsonPayload='$jsonPayload')"
    }

}
