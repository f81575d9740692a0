/*
 * Sets up the live-event client for one application and handles signing a user in and out. Setup
 * builds a command sender, an event receiver, WebSocket and API clients and a LiveEventManager,
 * all tied to a fresh client id. authenticate checks its input, then does one of three things: it
 * returns the user already signed in, it queues the request while a user switch is running, or it
 * sends an AuthenticateRequest. A successful response then connects SendbirdChat, stores the user
 * and session token, and hands the user to liveEventManager. Switching to a different user signs
 * out on a new thread, sets everything up again and then runs the queued requests, with the queue
 * swapped under the instance lock.
 */
package com.sendbird.live.internal

import android.content.Context
import com.sendbird.android.SendbirdChat
import com.sendbird.android.internal.sb.SendbirdProduct
import com.sendbird.android.internal.sb.SendbirdSdkInfo
import com.sendbird.android.user.User
import com.sendbird.live.AuthenticateParams
import com.sendbird.live.LiveEvent
import com.sendbird.live.LiveEventCreateParams
import com.sendbird.live.LiveEventListQuery
import com.sendbird.live.handler.AuthenticateHandler
import com.sendbird.live.handler.LiveEventHandler
import com.sendbird.live.internal.client.CommandRouter
import com.sendbird.live.internal.client.CommandSender
import com.sendbird.live.internal.command.AuthenticateRequest
import com.sendbird.live.internal.command.AuthenticateResponse
import com.sendbird.live.internal.command.CommandFactory
import com.sendbird.live.internal.liveevent.LiveEventManager
import com.sendbird.live.internal.util.Options
import com.sendbird.live.internal.util.Response
import com.sendbird.live.internal.util.runOnThreadOption
import com.sendbird.webrtc.SendbirdException
import com.sendbird.webrtc.handler.CompletionHandler
import com.sendbird.webrtc.internal.client.ApiClient
import com.sendbird.webrtc.internal.client.EventDispatcher
import com.sendbird.webrtc.internal.client.EventReceiver
import com.sendbird.webrtc.internal.client.WebSocketClient
import com.sendbird.webrtc.internal.util.LogLevel
import com.sendbird.webrtc.internal.util.LogListener
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * applicationId is a var because init(context, applicationId) overwrites it, and the no-argument
 * init later reuses the stored value.
 */
internal class SendbirdLiveMain(private val context: Context, private var applicationId: String) : LogListener {

    /**
     * The companion's server value picks which host names getApiHost and getWsHost build.
     */
    enum class Server {
        DEV,
        STAGING,
        PRODUCTION;
    }

    val options = Options()

    /**
     * A new random id is made on every init, so a re-init gives the WebSocket and API clients a
     * client id they have not used before.
     */
    private lateinit var clientId: String
    private lateinit var eventReceiver: EventReceiver
    /**
     * Each init assigns a new CommandRouter here, because the default argument is evaluated on
     * every call.
     */
    lateinit var commandSender: CommandSender

    private lateinit var commandFactory: CommandFactory

    lateinit var liveEventManager: LiveEventManager

    private lateinit var singleThreadExecutor: ExecutorService

    private var _currentUser: User? = null
    /**
     * Null means no user switch is running; a non-null list collects the authenticate calls that
     * arrive while one is running.
     */
    private var pendingAuthenticateRequests: MutableList<Runnable>? = null
    val currentUser: User?
        get() = _currentUser

    /**
     * This block runs before tag and logLevel below are assigned, so setup must not rely on those
     * two properties.
     */
    init {
        init(context, applicationId)
    }

    override var tag: String = "SendbirdLive"

    override var logLevel: LogLevel = LogLevel.WARNING

    /**
     * Re-initializes with the stored context and applicationId; retryAuthenticateAfterInit calls
     * this after a sign-out.
     */
    internal fun init() {
        init(context, applicationId)
    }

    /**
     * Synchronized so that two re-inits cannot interleave their field assignments.
     */
    @Synchronized
    internal fun init(context: Context, applicationId: String) {
        this.applicationId = applicationId
        init(context, getApiHost(applicationId), getWsHost(applicationId))
    }

    /**
     * A CommandRouter is wired to its own ApiClient, WebSocketClient and event receiver. Any other
     * sender would be stored as it is, but both callers leave the default in place.
     */
    private fun init(
        context: Context,
        apiHost: String,
        wsHost: String,
        commandSender: CommandSender = CommandRouter()
    ) {
        clientId = UUID.randomUUID().toString()
        // This local dispatcher shadows the field. The manager's listener is attached to the raw
        // dispatcher, while the field holds the context-aware EventReceiver that wraps it.
        val eventReceiver = EventDispatcher()
        this.eventReceiver = EventReceiver(context, eventReceiver)

        this.commandFactory = CommandFactory()

        val wsClient = WebSocketClient(wsHost, clientId, commandFactory)
        if (commandSender is CommandRouter) {
            val apiClient = ApiClient(apiHost, clientId, commandFactory)
            commandSender.init(apiClient, wsClient, this.eventReceiver)
        }
        this.commandSender = commandSender

        // The manager receives dispatched events and is registered as an alive delegate of the
        // WebSocket client.
        liveEventManager = LiveEventManager(context, commandSender).also {
            eventReceiver.listen(it.eventListener)
            wsClient.addAliveDelegate(it)
        }

        singleThreadExecutor = Executors.newSingleThreadExecutor()
    }

    /**
     * server is read at call time, so changing it only takes effect on the next init. DEV and
     * STAGING get test hosts, and any other value, PRODUCTION included, falls to the else branch.
     */
    private fun getApiHost(appId: String) =
        when (server) {
            Server.DEV -> "https://api-$appId.calls-dev.sendbirdtest.com"
            Server.STAGING -> "https://api-$appId.calls-stg.sendbirdtest.com"
            else -> "https://api-$appId.calls.sendbird.com"
        }


    private fun getWsHost(appId: String) =
        when (server) {
            Server.DEV -> "wss://ws-$appId.calls-dev.sendbirdtest.com"
            Server.STAGING -> "wss://ws-$appId.calls-stg.sendbirdtest.com"
            else -> "wss://ws-$appId.calls.sendbird.com"
        }

    /**
     * An empty appId or user id fails through the handler right away, and no state is touched.
     */
    internal fun authenticate(appId: String, params: AuthenticateParams, handler: AuthenticateHandler?) {
        if (appId.isEmpty()) {
            handler.runOnThreadOption { it.onResult(null, SendbirdException.getSendBirdException("APP ID")) }
            return
        }

        if (params.userId.isEmpty()) {
            handler.runOnThreadOption { it.onResult(null, SendbirdException.getSendBirdException("User ID")) }
            return
        }

        val sendingAuthenticateRequest = Runnable {
            sendAuthenticateRequest(
                appId = appId,
                params = params,
                main = this@SendbirdLiveMain,
                handler = handler
            )
        }

        // Everything below happens under the instance lock. A new user request is sent
        // immediately, though its reply comes back later through the sender's callback.
        synchronized(this) {
            // While a user switch is in progress, requests wait for the re-init to finish.
            pendingAuthenticateRequests?.let {
                it.add(sendingAuthenticateRequest)
                return
            }
            // Example: user "a" is signed in and authenticate("b") arrives. The queue becomes [b]
            // and sign-out starts. If authenticate("c") arrives before the re-init finishes, it is
            // appended, and b then c run in order afterwards.
            _currentUser?.let { previousUser ->
                if (params.userId != previousUser.userId) {
                    // Another user is signed in: sign out, reinitialize and then authenticate the new user
                    pendingAuthenticateRequests = mutableListOf(sendingAuthenticateRequest)
                    // deauthenticate passes its null-user check here because _currentUser is set.
                    // Its callback re-initializes and then drains the queue.
                    deauthenticate { e ->
                        retryAuthenticateAfterInit(
                            main = this@SendbirdLiveMain,
                            runnable = Runnable { runPendingAuthenticateRequests() },
                            e = e
                        )
                    }
                } else {
                    // The same user asking again gets the stored user back with no network call.
                    handler.runOnThreadOption { it.onResult(currentUser, null) }
                }
            } ?: sendingAuthenticateRequest.run()
        }
    }

    private fun runPendingAuthenticateRequests() {
        // The queue is set to null inside the lock, so later calls take the normal path. The
        // queued requests are run outside the lock so it is not held while they send.
        val requests = synchronized(this) { pendingAuthenticateRequests.also { pendingAuthenticateRequests = null } }
        requests?.forEach { it.run() }
    }

    internal fun createLiveEvent(params: LiveEventCreateParams, handler: LiveEventHandler?) {
        liveEventManager.createLiveEvent(params, handler)
    }

    /**
     * The manager's upsert function is passed in so that events the query loads update the
     * manager's cache.
     */
    internal fun createLiveEventListQuery(params: LiveEventListQuery.Params): LiveEventListQuery {
        return LiveEventListQuery(
            params = params,
            commandSender = commandSender,
            upsertLiveEvent = liveEventManager.upsertLiveEvent
        )
    }

    internal fun deauthenticate(handler: CompletionHandler?) {
        // With nobody signed in, the handler gets an error and no state is cleared.
        if (_currentUser == null) {
            handler.runOnThreadOption { it.onResult(SendbirdException.getSendBirdException(1800303)) }
            return
        }

        deauthenticateInternal(handler)
    }

    internal fun getCachedLiveEvent(liveEventId: String): LiveEvent? {
        return liveEventManager.getCachedLiveEvent(liveEventId)
    }

    internal fun getLiveEvent(liveEventId: String, handler: LiveEventHandler?) {
        liveEventManager.getLiveEvent(liveEventId, handler)
    }

    /**
     * Sign-out runs on its own thread at maximum priority, and the handler is called through
     * runOnThreadOption.
     */
    private fun deauthenticateInternal(handler: CompletionHandler?) {
        val thread = Thread(
            Runnable {
                deauthenticateWithHandler(
                    main = this@SendbirdLiveMain,
                    handler = handler
                )
            }
        )
        thread.priority = Thread.MAX_PRIORITY
        thread.start()
    }

    override fun onLog(message: String) {

    }

    companion object {
        /**
         * Shared by all instances; getApiHost and getWsHost read it during init.
         */
        internal var server = Server.PRODUCTION

        // The names the app's shared callback classes (app/livestream/LiveEnterCallback,
        // app/webview/MultiTaskRunnable, app/circle2/DisconnectCallback) call these steps by.
        @JvmStatic
        fun a(main: SendbirdLiveMain, runnable: Runnable, e: SendbirdException?) = retryAuthenticateAfterInit(main, runnable, e)

        @JvmStatic
        fun b(appId: String, params: AuthenticateParams, main: SendbirdLiveMain, handler: AuthenticateHandler?) =
            sendAuthenticateRequest(appId, params, main, handler)

        @JvmStatic
        fun d(handler: CompletionHandler?) = handler.runOnThreadOption { it.onResult(null) }

        /**
         * The re-init replaces commandSender and liveEventManager before the runnable runs, so the
         * queued requests go through the new sender.
         */
        private fun retryAuthenticateAfterInit(
            main: SendbirdLiveMain,
            runnable: Runnable,
            e: SendbirdException?
        ) {
            main.init()
            runnable.run()
        }

        private fun sendAuthenticateRequest(
            appId: String,
            params: AuthenticateParams,
            main: SendbirdLiveMain,
            handler: AuthenticateHandler?
        ) {
            val request = AuthenticateRequest(
                appId = appId,
                userId = params.userId,
                accessToken = params.accessToken
            )

            // An AuthenticateResponse counts as success. Otherwise the callback's error is used,
            // and if there is neither, a fixed SDK error code is used.
            main.commandSender.send(request) { cmd, e ->
                val response: Response<AuthenticateResponse> = if (cmd is AuthenticateResponse) {
                    Response.Success(cmd)
                } else if (e != null) {
                    Response.Failure(e)
                } else {
                    Response.Failure(SendbirdException.getSendBirdException(1800208))
                }

                // Connect to Sendbird Chat SDK
                if (response !is Response.Success) {
                    handler.runOnThreadOption { it.onResult(null, (response as Response.Failure).e) }
                    return@send
                }

                // The LIVE extension is registered only when SendbirdChat has already been
                // initialized.
                if (SendbirdChat.isInitialized) {
                    SendbirdChat.addSendbirdExtensions(listOf(SendbirdSdkInfo(SendbirdProduct.LIVE, version = "1.2.3")))
                }

                // The user is stored only after both the live authentication and the Chat
                // connection succeed. A Chat failure is passed on with its error code wrapped in a
                // SendbirdException.
                SendbirdChat.connect(params.userId, params.accessToken) { user, chatException ->
                    if (chatException != null) {
                        handler.runOnThreadOption { it.onResult(null, SendbirdException.getSendBirdException(chatException.code)) }
                        return@connect
                    }

                    main._currentUser = user

                    (response as Response.Success).value.sessionToken?.let {
                        main.commandSender.setSessionToken(it)
                    }

                    main.liveEventManager.user = user

                    handler.runOnThreadOption { it.onResult(main.currentUser, null) }
                }
            }
        }

        /**
         * Local state is cleared before the Chat disconnect starts. The handler is called only
         * after the disconnect completes.
         */
        private fun deauthenticateWithHandler(main: SendbirdLiveMain, handler: CompletionHandler?) {
            main._currentUser = null
            main.commandSender.clear()
            main.liveEventManager.clear()
            SendbirdChat.disconnect { handler.run { runOnThreadOption { it.onResult(null) } } }
        }
    }

}
