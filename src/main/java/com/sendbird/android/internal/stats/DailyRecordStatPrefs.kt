/*
 * Keeps daily stat records in their own SharedPreferences file, one JSON string per record key,
 * merging repeated reports for a key and marking removed keys. Readers parse each value back with
 * toDailyRecordStat, and the upload helpers skip keys ending with today's yyyyMMdd date. The
 * writers are synchronized on the instance so their read-modify-write steps do not interleave,
 * while the getters are not.
 */
package com.sendbird.android.internal.stats

import android.content.Context
import com.sendbird.android.internal.GsonHolder
import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.utils.toDateString

internal class DailyRecordStatPrefs(
    context: Context
) {
    private val preferences by lazy {
        context.getSharedPreferences(
            "com.sendbird.sdk.messaging.daily_record_stats_preference",
            Context.MODE_PRIVATE
        )
    }

    @Synchronized
    internal fun remove(stat: DailyRecordStat) = remove(listOf(stat))

    // Removed keys keep a "deleted" marker so that later upserts for them are ignored.
    @Synchronized
    internal fun remove(stats: List<DailyRecordStat>) {
        val editor = preferences.edit()
        // Keys are de-duplicated first, and a single editor applies all the markers together.
        stats.map { it.key }.toSet().forEach { editor.putString(it, "deleted") }
        editor.apply()
    }

    @Synchronized
    internal fun clearAll() = preferences.edit().clear().apply()

    @Synchronized
    internal fun clearDisallowedStats(allowedStatTypes: Set<StatType>) {
        Logger.d("clearDisallowedStats(allowedStatTypes: $allowedStatTypes)")
        // An entry is dropped when its value is not a string, does not parse to a stat, or has a
        // type outside allowedStatTypes.
        preferences.all
            .filter { e -> (e.value as? String)?.toDailyRecordStat()?.let { it.type !in allowedStatTypes } ?: true }
            .let { o -> preferences.edit().apply { o.forEach { remove(it.key) } }.apply() }
    }

    internal fun getDailyRecordStats() = preferences
        .all
        .mapNotNull { it.key }
        .mapNotNull { key -> preferences.getString(key, null)?.toDailyRecordStat() }
        .toList()

    // Keys ending with today's date belong to records that are still being collected.
    internal fun getUploadCandidateStatCount() = preferences
        .all
        .mapNotNull { it.key }
        .count { it.endsWith(System.currentTimeMillis().toDateString("yyyyMMdd") ?: "").not() }

    /**
     * If toDateString returns null the suffix becomes empty, every key ends with it, and no key is
     * a candidate.
     */
    internal fun getUploadCandidateStats() = preferences
        .all
        .mapNotNull { it.key }
        .filter { it.endsWith(System.currentTimeMillis().toDateString("yyyyMMdd") ?: "").not() }
        .mapNotNull { key -> preferences.getString(key, null)?.toDailyRecordStat() }

    @Synchronized
    internal fun upsert(stat: DailyRecordStat) {
        val temp = preferences.getString(stat.key, null)
        if (temp == "deleted") {
            return
        }
        // A stored record is merged with the new one through update, and with no stored value the
        // new stat is saved as it is.
        val internal = temp?.toDailyRecordStat()?.update(stat) ?: stat
        preferences.edit().putString(stat.key, GsonHolder.gson.toJson(internal)).apply()
    }
}
