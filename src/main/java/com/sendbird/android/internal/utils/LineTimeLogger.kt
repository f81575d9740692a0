/*
 * Stores the current wall-clock milliseconds per key, where a repeated key overwrites the earlier
 * time. All access is synchronized.
 */
package com.sendbird.android.internal.utils

internal object LineTimeLogger {
    private val times = mutableMapOf<String, Long>()

    @Synchronized
    internal fun add(key: String) {
        times[key] = System.currentTimeMillis()
    }

    @Synchronized
    internal fun clear() {
        times.clear()
    }

    @Synchronized
    internal fun toList() = times.toList()
}
