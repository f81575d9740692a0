/*
 * Turns stat data into typed stat objects, returning null when input is missing, malformed or of
 * an unhandled type. Map input goes through toBaseStat, which builds only a NotificationStat, and
 * only from required keys. JSON strings go through toDailyRecordStat or toDefaultStat. Both read
 * the "type" field, resolve it with StatType.from, and let Gson deserialize the whole string into
 * the class chosen for that type. The two string paths split the types: the daily-record path
 * handles only FEATURE_LOCAL_CACHE, and the default path handles every other type.
 */
package com.sendbird.android.internal.stats

import com.sendbird.android.internal.GsonHolder
import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.utils.parseAsJsonObject
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

internal fun Map<String, Any>.toBaseStat(type: StatType): BaseStat? {
    // Non-external types are rejected before the type switch, so even NOTIFICATION_STATS yields
    // null when isExternal is false.
    if (!type.isExternal) return null

    return when (type) {
        StatType.NOTIFICATION_STATS -> toNotificationStat(this)
        else -> null
    }
}

/**
 * Each field uses a safe cast with an early return, so one absent or wrongly typed key makes the
 * whole result null; for example, a message_id boxed as Int fails the Long cast. The tags cast
 * checks only that the value is a List, not its element types.
 */
@Suppress("UNCHECKED_CAST")
private fun toNotificationStat(map: Map<String, Any>): NotificationStat? {
    return NotificationStat(
        action = map["action"] as? String ?: return null,
        templateKey = map["template_key"] as? String ?: return null,
        channelUrl = map["channel_url"] as? String ?: return null,
        tags = map["tags"] as? List<String> ?: return null,
        messageId = map["message_id"] as? Long ?: return null,
        source = map["source"] as? String ?: return null,
        messageTs = map["message_ts"] as? Long ?: return null
    )
}

internal fun String.toDailyRecordStat(): DailyRecordStat? {
    val target = this.parseAsJsonObject() ?: return null
    // Reads the "type" field as a string
    val type: String? = if (target.has("type")) {
        // Any exception thrown while reading the field, including from the casts below, is logged
        // and leaves type null.
        try {
            when (target["type"]) {
                is JsonPrimitive -> {
                    val element = target["type"]
                    try {
                        element.asString
                    } catch (e: Exception) {
                        if (element !is JsonNull) {
                            Logger.dev("Json parse expected : " + String::class.java.simpleName + ", actual: " + element)
                        }
                        null
                    }
                }

                is JsonObject -> target["type"] as String
                is JsonArray -> target["type"] as String
                else -> null
            }
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
    } else {
        null
    }

    val statType = StatType.from(type) ?: return null
    return try {
        when (statType) {
            StatType.FEATURE_LOCAL_CACHE -> GsonHolder.gson.fromJson(
                this,
                LocalCacheStat::class.java
            )

            else -> null
        }
    } catch (e: Exception) {
        Logger.d(e)
        null
    }
}

internal fun String.toDefaultStat(): DefaultStat? {
    val target = this.parseAsJsonObject() ?: return null
    // Reads the "type" field as a string
    val type: String? = if (target.has("type")) {
        try {
            when (target["type"]) {
                is JsonPrimitive -> {
                    val element = target["type"]
                    try {
                        element.asString
                    } catch (e: Exception) {
                        if (element !is JsonNull) {
                            Logger.dev("Json parse expected : " + String::class.java.simpleName + ", actual: " + element)
                        }
                        null
                    }
                }

                is JsonObject -> target["type"] as String
                is JsonArray -> target["type"] as String
                else -> null
            }
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
    } else {
        null
    }

    val statType = StatType.from(type) ?: return null
    return try {
        // This when has no else branch, so it covers every StatType entry; adding an entry forces
        // a branch here.
        when (statType) {
            StatType.WS_CONNECT -> GsonHolder.gson.fromJson(
                this,
                WebSocketConnectionStat::class.java
            )

            StatType.API_RESULT -> GsonHolder.gson.fromJson(this, ApiResultStat::class.java)
            StatType.NOTIFICATION_STATS -> GsonHolder.gson.fromJson(
                this,
                NotificationStat::class.java
            )

            StatType.FEATURE_LOCAL_CACHE_EVENT -> GsonHolder.gson.fromJson(
                this,
                LocalCacheEventStat::class.java
            )

            StatType.FEATURE_LOCAL_CACHE -> null
        }
    } catch (e: Exception) {
        Logger.d(e)
        null
    }
}
