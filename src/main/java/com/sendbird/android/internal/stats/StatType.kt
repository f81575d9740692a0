/*
 * Lists the stat kinds, each with the string that both @SerializedName and from match, and only
 * NOTIFICATION_STATS sets isExternal.
 */
package com.sendbird.android.internal.stats

import com.google.gson.annotations.SerializedName

internal enum class StatType(val value: String, val isExternal: Boolean = false) {
    @SerializedName("api:result")
    API_RESULT("api:result"),

    @SerializedName("ws:connect")
    WS_CONNECT("ws:connect"),

    @SerializedName("feature:local_cache")
    FEATURE_LOCAL_CACHE("feature:local_cache"),

    @SerializedName("feature:local_cache_event")
    FEATURE_LOCAL_CACHE_EVENT("feature:local_cache_event"),

    @SerializedName("noti:stats")
    NOTIFICATION_STATS("noti:stats", true);

    companion object {
        internal fun from(value: String?): StatType? {
            // Returns null for a null or unknown value.
            return values().firstOrNull { it.value contentEquals value }
        }
    }
}
