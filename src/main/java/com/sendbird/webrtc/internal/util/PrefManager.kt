/*
 * Process-wide holder of a set of message ids stored in private shared preferences.
 */
package com.sendbird.webrtc.internal.util

import android.content.Context
import android.content.SharedPreferences

class PrefManager private constructor(context: Context) {
    companion object {
        private const val PREF_NAME = "sendbird_call_sdk"
        private const val PREF_KEY_MESSAGE_IDS = "message_ids"

        @Volatile
        private var instance: PrefManager? = null

        /**
         * The first call builds the instance from its context; later calls return it and ignore
         * the context passed.
         */
        fun getInstance(context: Context): PrefManager = synchronized(this) {
            instance ?: synchronized(this) {
                instance ?: PrefManager(context).also {
                    instance = it
                }
            }
        }
    }

    private val pref: SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun getMessageIds(): Set<String>? {
        // Null when no set was ever saved.
        return pref.getStringSet(PREF_KEY_MESSAGE_IDS, null)
    }

    fun setMessageIds(messageIds: Set<String>) {
        // Replaces the whole stored set; apply writes to disk in the background.
        pref.edit().putStringSet(PREF_KEY_MESSAGE_IDS, messageIds).apply()
    }
}
