// Stand-in for Sendbird Chat's database-init callbacks (not served).
package com.sendbird.android.internal.handler

interface DBInitHandler {
    val dbName: String
    val dbVersion: Int
    fun onStarted()
    fun onCreate()
    fun onUpgrade(oldVersion: Int, newVersion: Int)
    fun onOpened()
    fun onCompleted()
}

/** The session manager's callbacks to the SDK's connection side. */
interface InternalSessionHandler {
    fun onSessionRefreshed()
    fun onSessionError(e: com.sendbird.android.exception.SendbirdException)
    fun onSessionClosed(onClosed: () -> Unit)
}

/** What a session refresher asks of its manager. */
internal interface SessionRefresherHandler {
    val serviceList: List<com.sendbird.android.internal.constant.Service>
    fun fetchNewToken(sessionTokenRequester: com.sendbird.android.handler.SessionTokenRequester)
    fun onNewSession(sessionKeyInfo: com.sendbird.android.internal.network.session.SessionKeyInfo): Boolean
    fun onRefreshSessionTaskFinished(refreshResult: com.sendbird.android.internal.network.session.SessionRefreshResult)
}
