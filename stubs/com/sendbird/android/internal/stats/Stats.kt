// Stand-in for Sendbird Chat's stat records (not served): plain data; the stats collector keeps
// them in memory and sends nothing.
package com.sendbird.android.internal.stats

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

internal abstract class BaseStat(@SerializedName("stat_type") val type: StatType) {
    @SerializedName("ts") val timestamp: Long = System.currentTimeMillis()

    open fun toJson(): JsonObject = JsonObject().apply { addProperty("stat_type", type.value); addProperty("ts", timestamp) }
}

internal open class DefaultStat(type: StatType) : BaseStat(type)

internal open class DailyRecordStat(type: StatType, @SerializedName("key") val key: String, @SerializedName("count") val count: Int = 1) : BaseStat(type) {
    fun update(other: DailyRecordStat): DailyRecordStat = DailyRecordStat(type, key, count + other.count)
}

internal class ApiResultStat(val endpoint: String = "", val success: Boolean = true, val latency: Long = 0L) : DefaultStat(StatType.API_RESULT)

internal class WebSocketConnectionStat(val hostUrl: String = "", val success: Boolean = true, val latency: Long = 0L) : DefaultStat(StatType.WS_CONNECT)

internal class LocalCacheStat(val useLocalCache: Boolean = false) : DailyRecordStat(StatType.FEATURE_LOCAL_CACHE, "local_cache")

internal class NotificationStat(
    val action: String, val templateKey: String, val channelUrl: String, val tags: List<String>,
    val messageId: Long, val source: String, val messageTs: Long,
) : DefaultStat(StatType.NOTIFICATION_STATS)

enum class LocalCacheEventMeasuredOn { CACHE_FETCH, CACHE_LOAD }

enum class LocalCacheEvent { CACHE_HIT, CACHE_MISS }
