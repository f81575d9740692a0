/*
 * Reads the app's notification settings from a JsonObject into read-only fields, and toJson writes
 * them back under the same keys. Parsing settings with "enabled" true also sets a flag in
 * LocalCachePrefs.
 */
package com.sendbird.android

import com.sendbird.android.internal.pref.LocalCachePrefs
import com.sendbird.android.internal.utils.addIfNonNull
import com.sendbird.android.internal.utils.addIfNotEmpty
import com.sendbird.android.internal.utils.asOrNull
import com.sendbird.android.internal.utils.getOrNull
import com.sendbird.android.internal.utils.putIfNonNull
import com.google.gson.JsonObject

/**
 * Represents the app's notification settings.
 */
class NotificationInfo(json: JsonObject) {
    val isEnabled: Boolean
    val feedChannels: Map<String, String>
    val templateListToken: String?

    /**
     * @property settingsUpdatedAt The timestamp when the notification settings were updated
     */
    val settingsUpdatedAt: Long

    init {
        // Missing keys fall back to defaults: disabled here, an empty channel map, a null token
        // and 0 for the timestamp.
        isEnabled = json.getOrNull("enabled") ?: false
        // LinkedHashMap keeps channels in the order the JSON lists them.
        val channels = LinkedHashMap<String, String>()
        for ((key, value) in (json.getOrNull<JsonObject>("feed_channels") ?: JsonObject()).entrySet()) {
            channels.putIfNonNull(key, value.asOrNull<String>())
        }
        feedChannels = channels
        templateListToken = json.getOrNull("template_list_token")
        settingsUpdatedAt = json.getOrNull("settings_updated_at") ?: 0L

        // The flag is only ever set to true here, so disabled settings leave any earlier value in
        // place.
        if (isEnabled) {
            LocalCachePrefs.putBoolean("KEY_CHANGELOG_INCLUDE_CHAT_NOTIFICATIONS", true)
        }
    }

    internal fun hasFeedChannels(): Boolean = feedChannels.isNotEmpty()

    fun toJson(): JsonObject = JsonObject().apply {
        addProperty("enabled", isEnabled)
        // With no channels no "feed_channels" key is written, and parsing that JSON gives an empty
        // map again.
        addIfNotEmpty("feed_channels", feedChannels)
        addIfNonNull("template_list_token", templateListToken)
        addProperty("settings_updated_at", settingsUpdatedAt)
    }

    override fun toString(): String {
        return "NotificationInfo(" +
                "isEnabled=$isEnabled, " +
                "feedChannels=$feedChannels, " +
                "templateListToken=$templateListToken, " +
                "settingsUpdatedAt=$settingsUpdatedAt)"
    }
}
