/*
 * Refreshes an expired session on one background thread: each submitted RefreshSessionTask decides
 * whether a refresh is still needed, optionally asks the app for a new auth token, then gets a new
 * session key over the WebSocket (LOGI) or through the REST API. Tasks run one at a time on the
 * single-thread executor, and they share the mutable authToken and lastRefreshedTs. A task started
 * before the last successful refresh therefore returns early instead of refreshing again. Results
 * go back to the caller through the returned Future and also to sessionRefresherHandler. Setting
 * the handler to null in destroy makes running tasks fail their API path and stop reporting.
 */
package com.sendbird.android.internal.network.session

import com.sendbird.android.exception.SendbirdConnectionRequiredException
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.SessionTokenRequester
import com.sendbird.android.internal.auth.LoginInfo
import com.sendbird.android.internal.constant.Service
import com.sendbird.android.internal.handler.SessionRefresherHandler
import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.internal.network.commands.api.connection.RefreshSessionKeyRequest
import com.sendbird.android.internal.network.commands.ws.LogiCommand
import com.sendbird.android.internal.network.commands.ws.LogiEventCommand
import com.sendbird.android.internal.network.commands.ws.ReceiveSBCommand
import com.sendbird.android.internal.utils.CancelableExecutorService
import com.sendbird.android.internal.utils.NamedExecutors
import com.sendbird.android.internal.utils.Response
import com.sendbird.android.internal.utils.TimeoutException
import com.sendbird.android.internal.utils.TimeoutLock
import com.sendbird.android.internal.utils.shutdownAndAwait
import com.sendbird.android.internal.utils.shutdownNowAndAwait
import com.sendbird.android.internal.utils.submitIfEnabled
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.util.concurrent.Callable
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicLong

internal class SessionRefresherImpl(
    private val context: SendbirdContext,
    private var authToken: String? = null,
    private val expiringSession: Boolean,
    private var sessionRefresherHandler: SessionRefresherHandler?,
) : SessionRefresher {
    /**
     * Single-thread executor, so refresh tasks never overlap; that ordering is what makes the
     * lastRefreshedTs check in refresh meaningful.
     */
    private val sessionTaskExecutor: CancelableExecutorService = NamedExecutors.newCancelableSingleThreadExecutor("sr_stq")
    /**
     * Wall-clock millis of the last successful key refresh, or 0 before any; compared against each
     * task's requestTs.
     */
    private val lastRefreshedTs = AtomicLong(0)

    /**
     * expirationCode is mutable because refresh moves it between the token-expired, key-expired
     * and cleared states as it progresses; requestTs is when the need for a refresh was detected.
     */
    inner class RefreshSessionTask(
        private var expirationCode: Int,
        private val requestTs: Long,
    ) : Callable<SessionRefreshResult> {
        private val tokenExpired get() = (expirationCode == 400302)
        private val keyExpired get() = (expirationCode == 400309)
        // True while either expiry code is still pending; after the retry loop, this tells a real
        // success apart from running out of attempts.
        private val isExpired get() = (keyExpired || tokenExpired)

        // Prefers LOGI when the WebSocket is up and falls back to the API when LOGI fails for a
        // reason other than the session. Session-related errors propagate so refresh can react to
        // their codes.
        private fun tryRefreshSessionKey(): SessionKeyInfo? {
            val connected = context.isWebSocketConnected.get()
            Logger.d("connected : $connected")
            return if (connected) {
                try {
                    refreshSessionKeyByLOGI()
                } catch (e: SendbirdException) {
                    if (SendbirdException.isSessionRelatedError(e.code)) {
                        throw e
                    }
                    Logger.d("refreshed by LOGI exception : ${Logger.getStackTraceString(e)}")
                    refreshSessionKeyByApi()
                }
            } else {
                refreshSessionKeyByApi()
            }
        }

        // Sends LOGI and blocks this worker thread until the callback fires or the ws response
        // timeout (default 10 seconds) passes.
        private fun refreshSessionKeyByLOGI(): SessionKeyInfo? {
            val command = LogiCommand(authToken, expiringSession)
            Logger.d("logiCommand : $command")
            var logiResponse: ReceiveSBCommand? = null
            val timeoutLock = TimeoutLock("sr-rskbl", context.options?.wsResponseTimeoutSec ?: 10)

            // The callback releases the lock on failure as well as success, so a failed send ends
            // the wait early, leaving logiResponse null.
            context.requestQueue.send(true, command) {
                if (it is Response.Success) {
                    logiResponse = it.value
                }
                timeoutLock.release()
            }
            try {
                timeoutLock.await()
            } catch (e: TimeoutException) {
                throw SendbirdException("Timed out on receiving new session key.", 800502)
            } catch (e: InterruptedException) {
                throw SendbirdException("Interrupted on receiving new session key.", 800502)
            } finally {
                // Shut down in every case, including timeout and interrupt.
                timeoutLock.shutdown()
            }
            Logger.d("logiResponse : $logiResponse")
            // A missing response, or one of another command type, is treated the same as no reply.
            val commandResponse = logiResponse as? LogiEventCommand
                ?: throw SendbirdException("Didn't receive any response on session key.", 800502)
            return when (commandResponse) {
                is LogiEventCommand.Succeeded -> {
                    val loginInfo: LoginInfo = commandResponse.loginInfo
                    // A success without a new key yields null, which refresh reports as a failed
                    // refresh rather than an exception.
                    val key = loginInfo.newKey ?: return null
                    SessionKeyInfo(key, loginInfo.services.toList())
                }
                is LogiEventCommand.Failed -> {
                    val exception = commandResponse.exception
                    Logger.d("received error in LOGI response. $exception")
                    // Rethrown so tryRefreshSessionKey can rethrow it, if session-related, or fall
                    // back to the API.
                    throw exception
                }
            }
        }

        // Runs the refresh request synchronously on this thread and turns the JSON body into
        // SessionKeyInfo. Any failure surfaces as a SendbirdException, and non-Sendbird exceptions
        // are wrapped with code 800502.
        private fun refreshSessionKeyByApi(): SessionKeyInfo? {
            try {
                Logger.d("refreshing by api")
                val currentUser = context.currentUser ?: throw SendbirdConnectionRequiredException(
                    "currentUser is not set when trying to refresh the session.")
                // A null handler means destroy already ran, so this path fails instead of
                // reporting a key nobody will receive.
                val serviceList = sessionRefresherHandler?.serviceList ?: throw SendbirdException(
                    "Session refresher has been destroyed.(user logged out)",
                    800502)
                val response = context.requestQueue.sendOnCurrentThread(
                    RefreshSessionKeyRequest(context.appId, authToken, serviceList, expiringSession, currentUser)
                )
                return when (response) {
                    is Response.Success -> {
                        Logger.d("refresh sessionKey by API succeeded")
                        Logger.internalLog("refresh sessionKey by API succeeded : ${response.value}")
                        val jsonObj = (response.value as JsonElement).asJsonObject

                        // "key" is read as a string; any other shape counts as missing
                        val key: String? = if (jsonObj.has("key")) {
                            try {
                                when (val keyElement = jsonObj.get("key")) {
                                    is JsonPrimitive -> try {
                                        keyElement.asString
                                    } catch (e: Exception) {
                                        Logger.dev("Json parse expected : String, actual: $keyElement")
                                        null
                                    }
                                    is JsonObject -> keyElement as String
                                    is JsonArray -> keyElement as String
                                    else -> null
                                }
                            } catch (e: Exception) {
                                Logger.d(e)
                                null
                            }
                        } else {
                            null
                        }
                        // Without a key nothing can be refreshed, so services are not parsed.
                        if (key == null) return null

                        // "services" is read as an array; any other shape counts as missing
                        val servicesArray: JsonArray? = if (jsonObj.has("services")) {
                            try {
                                when (val servicesElement = jsonObj.get("services")) {
                                    is JsonPrimitive -> try {
                                        servicesElement.asJsonArray
                                    } catch (e: Exception) {
                                        Logger.dev("Json parse expected : JsonArray, actual: $servicesElement")
                                        null
                                    }
                                    is JsonObject -> servicesElement as JsonArray
                                    is JsonArray -> servicesElement
                                    else -> null
                                }
                            } catch (e: Exception) {
                                Logger.d(e)
                                null
                            }
                        } else {
                            null
                        }
                        // Elements that are not strings are dropped; JsonNull is dropped without
                        // logging. A missing or unreadable array gives an empty list.
                        val msServices = servicesArray?.mapNotNull {
                            try {
                                it.asString
                            } catch (e: Exception) {
                                if (it !is JsonNull) {
                                    Logger.dev("Json parse expected : String, actual: $it")
                                }
                                null
                            }
                        } ?: emptyList()
                        val services = mutableListOf<Service>()
                        for (serviceName in msServices) {
                            // Names Service.from cannot map are skipped, so {"services": ["a",
                            // "unknown"]} keeps only the recognized entries.
                            services.add(Service.from(serviceName) ?: continue)
                        }
                        SessionKeyInfo(key, services)
                    }
                    is Response.Failure -> {
                        Logger.d("refresh sessionKey by API failed : $response")
                        throw response.e
                    }
                }
            } catch (e: Exception) {
                throw if (e is SendbirdException) e else SendbirdException(
                    e.message, 800502)
            }
        }

        // Decides the task's outcome: revoked codes end at once, stale tasks return
        // SessionRefreshed(false), and otherwise up to three passes refresh the token and then the
        // key.
        private fun refresh(): SessionRefreshResult {
            // 1. check eligibility to refresh

            // 1-1. is revoked error?
            if (SendbirdException.isTokenRevokeError(expirationCode)) {
                Logger.d("Revoked error code. $expirationCode")
                val message = when (expirationCode) {
                    400300 -> "User has been deactivated"
                    400301 -> "User is not found"
                    else -> "Session token has been revoked"
                }
                return SessionRevoked(SendbirdException(message, expirationCode))
            }

            // 1-2. is already refreshed?
            if (requestTs < lastRefreshedTs.get()) {
                Logger.d("already refreshed.")
                return SessionRefreshed(false)
            }

            // 2. refresh (retry 3 times)
            var tokenRefreshRequired = false
            // Without an auth token there is nothing to refresh token-wise, so the code is forced
            // to key-expired and fetchTokenFromApp is never called.
            if (authToken.isNullOrEmpty()) {
                Logger.d("guest login.")
                expirationCode = 400309
            }
            var retryCount = 0
            // Each pass can change expirationCode: a LOGI/API error with an expiration code can
            // switch the next pass to a token refresh. Errors that are neither expiration nor
            // revoke codes leave the code unchanged, so the same step is retried.
            while (retryCount < 3) {
                retryCount++
                Logger.d("retryCount : $retryCount,  tokenExpired : $tokenExpired, keyExpired : $keyExpired")
                // 2-a. refresh token
                if (tokenExpired) {
                    // get new token
                    val token = try {
                        fetchTokenFromApp()
                    } catch (e: SendbirdException) {
                        Logger.d("fetch token exception: $e")
                        return SessionRefreshError(e)
                    }

                    // use in-memory token
                    if (token != null) {
                        authToken = token
                    } else {
                        Logger.i("App declined to refresh the session")
                        return SessionRevoked(SendbirdException("App declined to refresh the session",
                            800500))
                    }
                    // With a fresh token, the same pass goes straight on to the key refresh below.
                    expirationCode = 400309
                    Logger.i("token refresh done")
                    // Remembered so a token-expired error after the app just supplied a token is
                    // reported as an invalid token instead of looping.
                    tokenRefreshRequired = true
                }
                // 2-b. refresh sessionKey
                if (keyExpired) {
                    try {
                        val sessionKeyInfo = tryRefreshSessionKey()
                        Logger.d("refresh done: $sessionKeyInfo")
                        // A null key, a null handler, or a false from onNewSession all take the
                        // failure branch below.
                        val result = sessionKeyInfo?.let { sessionRefresherHandler?.onNewSession(it) } ?: false
                        if (result) {
                            // Clears expirationCode, so isExpired is false after the loop, and
                            // stamps the time used by later tasks' staleness check.
                            setRefreshed()
                            break
                        } else {
                            Logger.d("Session refreshed without exception, but failed to refresh with the new key. " +
                                    "(Failed to get key or services are empty.)")
                            return SessionRefreshError(SendbirdException(
                                "Session refreshed without exception, but failed to refresh with the new key. " +
                                        "(Failed to get key or services are empty.)",
                                800502))
                        }
                    } catch (e: SendbirdException) {
                        Logger.dev("refresh exception: $e")
                        if (SendbirdException.isSessionExpirationError(e.code)) {
                            expirationCode = e.code
                            // The key refresh rejected the token the app just returned, so asking
                            // again within this task is not attempted.
                            if (tokenRefreshRequired && tokenExpired) {
                                Logger.d("Invalid token passed on from SessionHandler.onSessionTokenRequired().")
                                return SessionRefreshError(SendbirdException("Invalid token passed on from SessionHandler.onSessionTokenRequired().",
                                    800502))
                            }
                        } else if (SendbirdException.isTokenRevokeError(e.code)) {
                            Logger.d("Invalid token passed on from SessionHandler.onSessionTokenRequired().")
                            return SessionRevoked(e)
                        }
                    }
                }
            }
            // A success on the third pass also leaves retryCount at 3, but setRefreshed cleared
            // the code, so only real exhaustion reaches this error.
            if (retryCount >= 3 && isExpired) {
                Logger.d("Max retry for updating session key has exceeded.")
                return SessionRefreshError(SendbirdException("Max retry for updating session key has exceeded.",
                    800502))
            }
            return SessionRefreshed(true)
        }

        // Asks the app for a token through the handler and blocks up to
        // sessionTokenRefreshTimeoutSec (default 60). onFail and a timeout both throw code 800500,
        // while onSuccess(null) returns null. If the handler is null, nothing is requested and
        // nothing releases the lock before the timeout.
        private fun fetchTokenFromApp(): String? {
            val timeoutLock = TimeoutLock(
                "au-ft",
                context.options?.sessionTokenRefreshTimeoutSec ?: 60
            )
            var result = false
            var fetchedToken: String? = null
            // The callbacks run on whatever thread the app uses; they only set local state and
            // release the lock this thread is waiting on.
            val refreshTokenCallback: SessionTokenRequester = object : SessionTokenRequester {
                override fun onFail() {
                    Logger.d("Failed to retrieve session token")
                    result = false
                    timeoutLock.release()
                }

                override fun onSuccess(token: String?) {
                    Logger.d("Session token retrieved")
                    Logger.internalLog("new session token : ${if (token == null) "null" else "(hidden)"}")
                    result = true
                    fetchedToken = token
                    timeoutLock.release()
                }
            }
            Logger.d("request for new token")
            sessionRefresherHandler?.fetchNewToken(refreshTokenCallback)
            try {
                Logger.d("waiting for new token")
                timeoutLock.await()
            } catch (e: TimeoutException) {
                throw SendbirdException("Timeout on getting new token.", 800500)
            } catch (e: Exception) {
                throw SendbirdException("Interrupted on getting new token.", 800502)
            } finally {
                timeoutLock.shutdown()
            }
            Logger.d("fetch token success : $result")
            Logger.internalLog("token : ${if (fetchedToken == null) "null" else "(hidden)"}")

            // Checked after the wait so an explicit onFail is told apart from a successful null
            // token.
            if (!result) {
                throw SendbirdException("Failed to get access token.", 800500)
            }
            return fetchedToken
        }

        private fun setRefreshed() {
            expirationCode = 0
            lastRefreshedTs.set(System.currentTimeMillis())
            Logger.i("refreshed on : ${lastRefreshedTs.get()}")
        }

        // Reports the result to the handler, if one is still set, before handing it back through
        // the Future.
        override fun call(): SessionRefreshResult {
            Logger.d("update job start")
            val refresh = refresh()
            Logger.d("refresh session result: $refresh, queued count: ${sessionTaskExecutor.count()}")
            sessionRefresherHandler?.onRefreshSessionTaskFinished(refresh)
            return refresh
        }
    }

    /**
     * The handler is cleared first so tasks still running stop reporting and fail their API path;
     * force chooses shutdownNowAndAwait over shutdownAndAwait after cancelling queued tasks.
     */
    override fun destroy(force: Boolean) {
        Logger.d("destroy session refresher($force)")
        sessionRefresherHandler = null

        sessionTaskExecutor.cancelAll(force)
        if (force) {
            sessionTaskExecutor.shutdownNowAndAwait()
        } else {
            sessionTaskExecutor.shutdownAndAwait()
        }
    }

    @Synchronized
    override fun submitRefreshTask(code: Int, requestTs: Long): Future<SessionRefreshResult>? {
        Logger.d("submitRefreshTask. code: $code, requestTs: $requestTs")
        return sessionTaskExecutor.submitIfEnabled(RefreshSessionTask(code, requestTs))
    }

    override fun toString(): String {
        // Only reports whether a token exists, so the token itself never reaches logs.
        return "SessionRefresher(hasAuthToken=${!authToken.isNullOrEmpty()}, " +
                "expiringSession=$expiringSession, lastRefreshedTs=$lastRefreshedTs)"
    }
}
