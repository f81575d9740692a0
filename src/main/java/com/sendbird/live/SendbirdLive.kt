package com.sendbird.live

import android.media.MediaRecorder
import android.os.Handler

import com.sendbird.android.SendbirdChat
import com.sendbird.android.ThreadOption
import com.sendbird.android.user.User
import com.sendbird.live.handler.AuthenticateHandler
import com.sendbird.live.handler.InitResultHandler
import com.sendbird.live.handler.LiveEventHandler
import com.sendbird.live.internal.SendbirdLiveMain
import com.sendbird.live.internal.util.convertChatLoggerLevel
import com.sendbird.live.internal.util.convertLiveException
import com.sendbird.webrtc.SendbirdException
import com.sendbird.webrtc.handler.CompletionHandler
import com.sendbird.webrtc.internal.util.LogLevel
import com.sendbird.webrtc.internal.util.Logger

/**
 * Main class
 */
object SendbirdLive {
    const val VERSION = "1.2.3"

    /**
     * Stays empty until the first successful init, and only init changes it.
     */
    @JvmStatic
    var applicationId: String = ""
        private set

    /**
     * Created on the first successful chat init and reused afterwards. Every call except init
     * throws until it exists.
     */
    private var _instance: SendbirdLiveMain? = null


    /**
     * Authenticates a user to connect to the Sendbird server.
     *
     * @param params A parameter for [AuthenticateParams].
     * @param handler A handler for [AuthenticateHandler].
     */
    @JvmStatic
    fun authenticate(params: AuthenticateParams, handler: AuthenticateHandler?) {
        Logger.i("authenticate(userId: ${params.userId})")
        // Uses the stored application ID, not one taken from the params.
        getInstance().authenticate(applicationId, params, handler)
    }

    /**
     * Creates a Live Event.
     *
     * @param params the parameters for creating a Live Event. See [LiveEventCreateParams] for details.
     * @param handler A handler for [LiveEventHandler].
     */
    @JvmStatic
    fun createLiveEvent(params: LiveEventCreateParams, handler: LiveEventHandler?) {
        Logger.i("createLiveEvent(params: $params)")
        getInstance().createLiveEvent(params, handler)
    }

    /**
     * Creates a query to get a list of Live Events with the parameter [LiveEventListQuery.Params].
     *
     * @param params the parameters for List Query. See [LiveEventListQuery.Params] for details.
     * @return a query which has a list of Live Event that satisfy the condition set in [LiveEventListQuery.Params].
     */
    @JvmStatic
    fun createLiveEventListQuery(params: LiveEventListQuery.Params): LiveEventListQuery {
        Logger.i("createLiveEventListQuery(params: $params)")
        return getInstance().createLiveEventListQuery(params)
    }

    /**
     * Disconnects from the Sendbird server and clears the connection information of a current user.
     *
     * @param handler A handler for [CompletionHandler].
     */
    @JvmStatic
    fun deauthenticate(handler: CompletionHandler?) {
        Logger.i("deauthenticate()")
        getInstance().deauthenticate(handler)
    }

    /**
     * Gets the current authenticated user.
     *
     * @return the current user. Returns `null` if the current user does not exists.
     */
    val currentUser: User?
        @JvmStatic
        get() {
            // Logs on every read and throws if init has not succeeded.
            Logger.i("getCurrentUser()")
            return getInstance().currentUser
        }

    /**
     * Gets a Live Event with live event id.
     *
     * @param liveEventId A Live Event id which you want to get.
     * @param handler A handler for [LiveEventHandler].
     */
    @JvmStatic
    fun getLiveEvent(liveEventId: String, handler: LiveEventHandler?) {
        Logger.i("getLiveEvent(liveEventId: $liveEventId)")
        getInstance().getLiveEvent(liveEventId, handler)
    }

    /**
     * The interface required for initializing the SendbirdLive SDK. If initialization is
     * successful, you can make authentication and event request APIs
     */
    @JvmStatic
    @Synchronized fun init(params: InitParams, handler: InitResultHandler) {
        Logger.i("init(applicationId: ${params.applicationId}, logLevel: ${params.logLevel})")
        // Keeps the application context so the long-lived instance never holds an Activity or
        // another short-lived context.
        val applicationContext = params.context.applicationContext
        when {
            // An empty ID fails at once, without calling SendbirdChat and without touching any
            // existing instance.
            params.applicationId.isEmpty() -> {
                Logger.e("[SendBirdLive] applicationId is an invalid or empty value")
                handler.onInitFailed(SendbirdException.getSendBirdException("APP ID"))
            }
            else -> {
                Logger.v("init() _instance: $_instance, this.applicationId: $applicationId, applicationId: ${params.applicationId}")
                // Chat is initialized with the same application ID and the converted log level.
                val chatInitParams = com.sendbird.android.params.InitParams(params.applicationId, params.context, true).apply {
                    logLevel = params.logLevel.convertChatLoggerLevel()
                    isForeground = params.isForeground
                }
                SendbirdChat.init(
                    chatInitParams,
                    object : com.sendbird.android.handler.InitResultHandler {
                        override fun onInitFailed(e: com.sendbird.android.exception.SendbirdException) {
                            // Falls back to a fixed error code when the chat exception cannot be
                            // converted.
                            handler.onInitFailed(e.convertLiveException() ?: SendbirdException.getSendBirdException(1800302))
                        }

                        override fun onInitSucceed() {
                            // On the first success only, records the ID, creates the instance and
                            // registers it as a log listener.
                            if (_instance == null) {
                                SendbirdLive.applicationId = params.applicationId
                                _instance = SendbirdLiveMain(applicationContext, params.applicationId).apply {
                                    logLevel = params.logLevel
                                    Logger.addListener(this)
                                }
                            }

                            // Re-initialize the existing instance when the application ID has changed
                            if (SendbirdLive.applicationId != params.applicationId) {
                                _instance?.also { instance ->
                                    val newContext = applicationContext
                                    SendbirdLive.applicationId = params.applicationId
                                    // Signs out the current user before switching, without waiting
                                    // for completion.
                                    instance.deauthenticate(null)
                                    instance.init(newContext, params.applicationId)
                                    instance.logLevel = params.logLevel
                                }
                            }
                            // Reported on every success, including a repeated init with the same
                            // ID.
                            handler.onInitSucceed()
                        }

                        override fun onMigrationStarted() {
                            handler.onMigrationStarted()
                        }
                    }
                )
            }
        }
    }

    /**
     * Set the level of the local logger.
     *
     * @param level A minimum level of logs to print
     */
    @JvmStatic
    fun setLoggerLevel(level: LogLevel) {
        Logger.i("setLoggerLevel(level: $level)")
        getInstance().logLevel = level
    }

    /**
     * Set a [ThreadOption].
     *
     * @param threadOption Thread option to be set.
     * @param handler Callback handler to obtain return value.
     */
    @JvmStatic
    fun setThreadOption(threadOption: ThreadOption, handler: Handler?) {
        Logger.i("setThreadOption(threadOption: $threadOption, handler: $handler)")
        // Goes through the instance's options, so it throws before init.
        getInstance().options.setThreadOption(threadOption, handler)
    }

    /**
     * Gets a Live Event from the cache which has already been made by the client.
     *
     * @param liveEventId A Live Event id which you want to get.
     * @return A Live Event which has already been cached by the client. If the Live Event is not found in the client, returns `null`.
     */
    fun getCachedLiveEvent(liveEventId: String): LiveEvent? {
        Logger.i("getCachedLiveEvent(liveEventId: $liveEventId)")
        return getInstance().getCachedLiveEvent(liveEventId)
    }


    /* internal API */
    @Synchronized internal fun getInstance(): SendbirdLiveMain {
        // Every public call except init goes through here, so all of them throw until init
        // succeeds.
        return _instance ?: throw SendbirdException.getInitRuntimeException()
    }

    /**
     * Voice-communication source by default; internal so code in this module can change it.
     */
    internal var preferredAudioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION

    /**
     * True after the first successful init; nothing here ever resets it.
     */
    internal val isInitialized: Boolean
        get() = _instance != null
}
