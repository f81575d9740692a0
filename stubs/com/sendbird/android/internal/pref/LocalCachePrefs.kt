// Stand-in for Sendbird Chat's local-cache preferences (not served): kept in memory.
package com.sendbird.android.internal.pref

object LocalCachePrefs {
    private val values = java.util.concurrent.ConcurrentHashMap<String, Any>()

    @JvmStatic fun putBoolean(key: String, value: Boolean) { values[key] = value }
    @JvmStatic fun getBoolean(key: String, default: Boolean = false): Boolean = values[key] as? Boolean ?: default
    @JvmStatic fun removeChannelSyncData() { values.keys.filter { it.startsWith("KEY_CHANNEL_SYNC") }.forEach { values.remove(it) } }
}
