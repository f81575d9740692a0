/*
 * Tracks the current user session in response to connection commands, and hands session-key
 * refresh work to a refresher created for each login. onEvent handles the incoming commands:
 * authenticating builds a Session from the cached key prefs along with a new refresher,
 * authenticated stores the key, logout drops the session and its saved keys, and session expiry
 * submits a refresh task. The refresher calls back through fetchNewToken, onNewSession and
 * onRefreshSessionTaskFinished, which pass results on to the internal handler and the public
 * SessionHandler. session and sessionRefresher are replaced together under the instance lock.
 */
package com.sendbird.android.internal.network.session

import com.sendbird.android.handler.SessionHandler
import com.sendbird.android.handler.SessionTokenRequester
import com.sendbird.android.internal.constant.Service
import com.sendbird.android.internal.eventdispatcher.EventListener
import com.sendbird.android.internal.handler.InternalSessionHandler
import com.sendbird.android.internal.handler.SessionRefresherHandler
import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.internal.network.commands.Command
import com.sendbird.android.internal.network.commands.internal.AuthApiFailedCommand
import com.sendbird.android.internal.network.commands.internal.AuthenticatedCommand
import com.sendbird.android.internal.network.commands.internal.AuthenticatingCommand
import com.sendbird.android.internal.network.commands.internal.ExternalDisconnectedCommand
import com.sendbird.android.internal.network.commands.internal.InternalDisconnectedCommand
import com.sendbird.android.internal.network.commands.internal.LogoutCommand
import com.sendbird.android.internal.network.commands.internal.ReconnectingCommand
import com.sendbird.android.internal.network.commands.ws.SessionExpiredCommand
import com.sendbird.android.internal.network.connection.LogoutReason
import com.sendbird.android.internal.utils.LineTimeLogger
import com.sendbird.android.internal.utils.runOnThreadOption
import java.util.concurrent.Future

internal class SessionManagerImpl(private val context: SendbirdContext) : SessionManager, EventListener,
    SessionRefresherHandler {

    /**
     * Built once from the application context, then shared by every Session loaded in
     * createNewSession and wiped on logout.
     */
    private val sessionKeyPrefs: SessionKeyPrefs

    init {
        LineTimeLogger.add("ssm1")
        sessionKeyPrefs = SessionKeyPrefs(context.applicationContext)
        LineTimeLogger.add("ssm2")
    }


    /**
     * Null before the first AuthenticatingCommand and after clearSession; while it is null,
     * refreshSession returns null.
     */
    private var sessionRefresher: SessionRefresher? = null
    override var session: Session? = null

    override val sessionKey: String?
        get() = session?.sessionKey

    /**
     * Reads through the current session's own prefs reference, so it is false whenever there is no
     * session, whatever is stored.
     */
    override val hasSavedSessionKey: Boolean
        get() = session?.sessionKeyPrefs?.savedKey() != null

    override val serviceList: List<Service>
        get() = session?.services.orEmpty()

    override val useWebSocket: Boolean
        get() = session?.services?.contains(Service.Chat) ?: false

    /**
     * Receives refresh, error and close events, and gets each one before the public handler does.
     */
    var internalSessionHandler: InternalSessionHandler? = null

    private var sessionHandler: SessionHandler? = null

    /**
     * The refresher reads only whether a handler exists, and only when it is created, so setting
     * the handler after authentication does not change that flag.
     */
    override fun setSessionHandler(sessionHandler: SessionHandler?) {
        this.sessionHandler = sessionHandler
    }

    /**
     * completionHandler runs once per command, after any branch, including the ignored commands.
     */
    override fun onEvent(command: Command, completionHandler: () -> Unit) {
        Logger.dev("onEvent(command: $command)")

        when (command) {
            is AuthenticatingCommand -> {
                createNewSession(command)
            }
            is AuthenticatedCommand -> {
                Logger.dev("AuthenticationCommand ${command::class.java}")
                Logger.d("_____ connected session=${session != null}")
                val key = command.sessionKey
                // A null key leaves the stored key untouched, and with no session the update is
                // skipped.
                if (key != null) session?.setSessionKey(SessionKeyInfo(key, command.services))
            }
            // These commands don't affect the session.
            is ReconnectingCommand, ExternalDisconnectedCommand, is InternalDisconnectedCommand, is AuthApiFailedCommand -> {
            }
            is LogoutCommand -> {
                logoutSession(command.reason)
            }
            is SessionExpiredCommand -> {
                // The command's reason becomes the error code; the Future is dropped, and the
                // outcome arrives later through onRefreshSessionTaskFinished.
                refreshSession(command.reason)
            }
        }

        completionHandler()
    }

    override fun fetchNewToken(sessionTokenRequester: SessionTokenRequester) {
        Logger.d("fetchNewToken")
        runOnThreadOption(sessionHandler) { it.onSessionTokenRequired(sessionTokenRequester) }
    }

    override fun onNewSession(sessionKeyInfo: SessionKeyInfo): Boolean {
        // Returns false when the session was cleared, for example by a logout while a refresh was
        // running.
        return session?.setSessionKey(sessionKeyInfo) ?: false
    }

    override fun onRefreshSessionTaskFinished(refreshResult: SessionRefreshResult) {
        Logger.d("onUpdateSessionTaskFinished: $refreshResult")
        when (refreshResult) {
            is SessionRefreshed -> {
                // Only the first refresh notifies the handlers; later SessionRefreshed results are
                // silent.
                if (refreshResult.firstRefresh) {
                    internalSessionHandler?.onSessionRefreshed()
                    runOnThreadOption(sessionHandler) { it.onSessionRefreshed() }
                }
            }
            is SessionRefreshError -> {
                internalSessionHandler?.onSessionError(refreshResult.error)
                runOnThreadOption(sessionHandler) { it.onSessionError(refreshResult.error) }
            }
            is SessionRevoked -> {
                // The public close callback runs only if the internal handler invokes the lambda;
                // with no internal handler, the public one hears nothing.
                internalSessionHandler?.onSessionClosed {
                    runOnThreadOption(sessionHandler) { it.onSessionClosed() }
                }
            }
        }
    }

    /**
     * Clearing first destroys any previous refresher with interruption before the new one gets
     * this command's auth token.
     */
    @Synchronized
    private fun createNewSession(command: AuthenticatingCommand) {
        Logger.d("createNewSession: ${command.userId}")
        clearSession(interruptRefresher = true)
        session = Session.loadFromCache(command.userId, sessionKeyPrefs)
        sessionRefresher =
            SessionRefresherImpl(context, command.authToken, sessionHandler != null, this)
    }

    /**
     * Shares the instance lock with createNewSession, so a clear cannot interleave with half-built
     * session state.
     */
    @Synchronized
    private fun clearSession(interruptRefresher: Boolean) {
        Logger.d("clearSession(interruptRefresher=$interruptRefresher)")
        session = null
        sessionRefresher?.destroy(interruptRefresher)
        sessionRefresher = null
    }

    private fun logoutSession(reason: LogoutReason) {
        Logger.d(">> SessionManagerImpl::logoutSession(${reason})")
        // Only SESSION_TOKEN_REVOKED skips interruption; every other reason interrupts a running
        // refresh.
        clearSession(interruptRefresher = reason != LogoutReason.SESSION_TOKEN_REVOKED)
        sessionKeyPrefs.clearAll()
    }

    override fun refreshSession(errorCode: Int): Future<SessionRefreshResult>? {
        Logger.dev("refreshSession: $errorCode, session null: ${session == null}.")
        // Returns null with no refresher; the current time stamps the request.
        return sessionRefresher?.submitRefreshTask(errorCode, System.currentTimeMillis())
    }

    companion object {
        /** The name the app's shared callback (app/circle2/DisconnectCallback) tells the public
         *  handler of a closed session by. */
        @JvmStatic
        fun a(manager: SessionManagerImpl) = runOnThreadOption(manager.sessionHandler) { it.onSessionClosed() }
    }
}
