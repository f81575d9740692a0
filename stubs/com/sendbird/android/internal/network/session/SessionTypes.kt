// Stand-in for Sendbird Chat's session types (not served): a user's session key and the
// interfaces the SDK copy's session manager and refresher implement. The in-process chat
// replacement issues no session keys, so keys come only from what is stored or handed in.
package com.sendbird.android.internal.network.session

import android.content.Context
import com.sendbird.android.handler.SessionHandler
import com.sendbird.android.internal.constant.Service
import java.util.concurrent.Future

class SessionKeyInfo(val key: String, val services: List<Service>)

/** Stored session keys, by user. */
class SessionKeyPrefs(context: Context?) {
    private val prefs = context?.getSharedPreferences("com.sendbird.sdk.session", Context.MODE_PRIVATE)
    private var memory: String? = null

    fun savedKey(): String? = prefs?.getString("session_key", null) ?: memory

    fun save(userId: String, key: String) {
        memory = key
        prefs?.edit()?.putString("session_key", key)?.putString("user_id", userId)?.apply()
    }

    fun savedUserId(): String? = prefs?.getString("user_id", null)

    fun clearAll() {
        memory = null
        prefs?.edit()?.clear()?.apply()
    }
}

class Session private constructor(val userId: String, val sessionKeyPrefs: SessionKeyPrefs) {
    var sessionKey: String? = null
        private set
    var services: List<Service> = emptyList()
        private set

    /** Keeps a new key; false when it is the key already held. */
    fun setSessionKey(info: SessionKeyInfo): Boolean {
        if (info.key == sessionKey) return false
        sessionKey = info.key
        services = info.services
        sessionKeyPrefs.save(userId, info.key)
        return true
    }

    companion object {
        @JvmStatic fun loadFromCache(userId: String, prefs: SessionKeyPrefs): Session = Session(userId, prefs).also {
            if (prefs.savedUserId() == userId) it.sessionKey = prefs.savedKey()
        }
    }
}

internal interface SessionManager {
    var session: Session?
    val sessionKey: String?
    val hasSavedSessionKey: Boolean
    val serviceList: List<Service>
    val useWebSocket: Boolean
    fun setSessionHandler(sessionHandler: SessionHandler?)
    fun refreshSession(errorCode: Int): Future<SessionRefreshResult>?
}

internal interface SessionRefresher {
    fun destroy(force: Boolean)
    fun submitRefreshTask(code: Int, requestTs: Long): Future<SessionRefreshResult>?
}
