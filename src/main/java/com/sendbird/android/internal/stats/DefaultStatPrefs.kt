/*
 * Persists generic stats in one SharedPreferences file as a string set of their Gson JSON, next to
 * a running stat count, a lazily created device id and the time stats were last sent. Appends and
 * filters read the whole set, change it in memory and write the set and the count back in one
 * edit, under the instance lock. clearStats empties only the stats and the count, while clearAll
 * also drops the device id and the last-sent time.
 */
package com.sendbird.android.internal.stats

import android.content.Context
import com.sendbird.android.internal.GsonHolder
import com.sendbird.android.internal.log.Logger
import java.util.UUID

internal class DefaultStatPrefs(
    context: Context
) {
    private val preferences by lazy {
        context.getSharedPreferences(
            "com.sendbird.sdk.messaging.default_stats_preference",
            Context.MODE_PRIVATE
        )
    }

    @Synchronized
    internal fun appendStat(stat: DefaultStat) {
        Logger.d("appendStat(stat: $stat)")
        getStats()
            .plus(stat)
            .toList()
            .let { it to getStatCount() + 1 }
            .let { (stats, statCount) ->
                preferences.edit().apply {
                    putStringSet("PREFERENCE_KEY_STATS", stats.mapNotNull { stat -> GsonHolder.gson.toJson(stat) }.toSet())
                    putInt("PREFERENCE_KEY_STAT_COUNT", statCount)
                }.apply()
            }
    }

    @Synchronized
    internal fun clearAll() {
        Logger.d("clearAll()")
        preferences.edit().clear().apply()
    }

    @Synchronized
    internal fun clearDisallowedStats(allowedStatTypes: Set<StatType>) {
        Logger.d("clearDisallowedStats(allowedStatTypes: $allowedStatTypes)")
        // Survivors are rewritten through putStats, so the count resets to their number: five
        // distinct stored stats with two disallowed leave a count of three.
        getStats()
            .filter { it.type in allowedStatTypes }
            .let { putStats(it) }
    }

    @Synchronized
    internal fun clearStats() {
        Logger.d("clearStats()")
        preferences.edit().apply {
            remove("PREFERENCE_KEY_STATS")
            putInt("PREFERENCE_KEY_STAT_COUNT", 0)
        }.apply()
    }

    internal fun getDeviceId(): String {
        return preferences.getString("PREFERENCE_KEY_DEVICE_ID", null)
            ?: run {
                val deviceId = UUID.randomUUID().toString()
                preferences.edit().putString("PREFERENCE_KEY_DEVICE_ID", deviceId).apply()
                deviceId
            }
    }

    internal fun getLastSentAt(): Long {
        return preferences.getLong("PREFERENCE_KEY_LAST_SENT_AT", 0L)
    }

    internal fun getStatCount(): Int {
        return preferences.getInt("PREFERENCE_KEY_STAT_COUNT", 0)
    }

    internal fun getStats(): List<DefaultStat> {
        return getStatsAsString()
            .mapNotNull { it.toDefaultStat() }
            .toList()
    }

    private fun getStatsAsString(): Set<String> {
        // The set is copied because the one returned by SharedPreferences must not be modified.
        return preferences.getStringSet("PREFERENCE_KEY_STATS", linkedSetOf())?.toMutableSet() ?: linkedSetOf()
    }

    @Synchronized
    internal fun putStats(stats: List<DefaultStat>) {
        preferences.edit().apply {
            putStringSet("PREFERENCE_KEY_STATS", stats.map { GsonHolder.gson.toJson(it) }.toSet())
            putInt("PREFERENCE_KEY_STAT_COUNT", stats.size)
        }.apply()
    }

    @Synchronized
    internal fun updateLastSentAt(ts: Long = System.currentTimeMillis()) {
        Logger.d("updateLastSentAt()")
        // The stored time only moves forward: with 1000 stored, a ts of 900 is ignored and a ts of
        // 1500 is written.
        if (getLastSentAt() >= ts) {
            return
        }
        preferences.edit().putLong("PREFERENCE_KEY_LAST_SENT_AT", ts).apply()
    }
}
