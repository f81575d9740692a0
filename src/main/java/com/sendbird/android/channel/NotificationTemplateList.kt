package com.sendbird.android.channel

import com.google.gson.JsonObject

/**
 * Defines the notification template list payload.
 */
class NotificationTemplateList internal constructor(private val obj: JsonObject) {
    /**
     * Serialized again from the stored JSON object on every read, not cached.
     */
    val jsonPayload
        /**
         * Returns this template list in JSON format.
         */
        get() = obj.toString()

    override fun toString(): String {
        return "NotificationTemplateList(jsonPayload='$jsonPayload')"
    }

}
