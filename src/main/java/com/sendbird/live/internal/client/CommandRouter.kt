/*
 * Routes commands that arrive from the API client and the web socket. Push and internal commands
 * go to the event receiver, while responses and any other commands go to the caller's callback.
 * Every delivery is queued on one background thread, so callbacks run one at a time in the order
 * they were queued. init must run first; until then the connect, disconnect, send and token calls
 * do nothing. Pending acknowledgements are kept by request id, each with a one-minute timer that
 * reports a timeout if no matching response arrives.
 */
package com.sendbird.live.internal.client

import android.text.TextUtils
import com.sendbird.webrtc.SendbirdException
import com.sendbird.webrtc.internal.client.ApiClient
import com.sendbird.webrtc.internal.client.EventReceiver
import com.sendbird.webrtc.internal.client.WebSocketClient
import com.sendbird.webrtc.internal.command.Command
import com.sendbird.webrtc.internal.command.ErrorResponse
import com.sendbird.webrtc.internal.command.InternalCommand
import com.sendbird.webrtc.internal.command.PushCommand
import com.sendbird.webrtc.internal.command.Request
import com.sendbird.webrtc.internal.command.Response
import com.sendbird.webrtc.internal.command.WebSocketConnectedCommand
import com.sendbird.webrtc.internal.command.WebSocketDisconnectedCommand
import com.sendbird.webrtc.internal.command.WebSocketResponse
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * CommandRouter is responsible for routing commands to the appropriate method by command type.
 */
internal class CommandRouter : CommandSender {
    /**
     * Pending acknowledgements keyed by request id. An entry leaves either when route sees its
     * response or when its AckHandler timer fires, whichever comes first.
     */
    private val acks: MutableMap<String, AckHandler> = ConcurrentHashMap()

    private var apiClient: ApiClient? = null
    private var eventReceiver: EventReceiver? = null
    /**
     * Assigning a client also points its event callbacks at webSocketEventListener, which already
     * exists by the time init assigns this property.
     */
    private var webSocketClient: WebSocketClient? = null
        set(value) {
            field = value
            value?.webSocketEventListener = webSocketEventListener
        }

    /**
     * A single worker thread, so receiver calls and callbacks never overlap and keep the order in
     * which they were queued.
     */
    private val singleThreadExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Once the executor is shut down, work is dropped rather than rejected, so nothing is
     * delivered and no exception is thrown.
     */
    private fun runOnSingleThreadPool(runnable: Runnable) {
        if (singleThreadExecutor.isShutdown.not()) {
            singleThreadExecutor.execute(runnable)
        }
    }

    /**
     * Push and internal commands return early, so the given handler is never called for them. For
     * a Response, an ErrorResponse becomes the exception that is passed on, and a web socket
     * response with a request id swaps in the handler stored in its ack entry. Example: an
     * ErrorResponse with no request id reaches the given handler with its code and message wrapped
     * in a SendbirdException.
     */
    private fun route(
        command: Command?,
        e: SendbirdException?,
        handler: ((Command?, SendbirdException?) -> Unit)?
    ) {
        var exception = e
        var responseHandler = handler

        when (command) {
            is PushCommand -> {
                runOnSingleThreadPool {
                    eventReceiver?.onPushCommandReceived(command)
                }
                return
            }

            is InternalCommand -> {
                runOnSingleThreadPool {
                    eventReceiver?.dispatchInternalCommand(command)
                }
                return
            }

            is Response -> {
                if (command is ErrorResponse) {
                    exception = SendbirdException.getSendBirdExceptionWithMessage(command.code, command.message)
                }

                if (command is WebSocketResponse) {
                    val requestId = command.requestId

                    if (TextUtils.isEmpty(requestId).not()) {
                        // A response for a pending request replaces the handler with the one waiting for its ack
                        val ackHandler = acks.remove(requestId)
                        ackHandler?.cancelAckTimer()
                        ackHandler?.let {
                            it.cancelAckTimer()
                            responseHandler = it.responseHandler
                        }
                    }
                }
            }

            else -> Unit
        }

        // Commands of other types and a null command, such as an ack timeout, also arrive here; a
        // null handler means nothing is delivered.
        runOnSingleThreadPool {
            responseHandler?.invoke(command, exception)
        }
    }

    internal fun handleReceivedCommand(
        command: Command?,
        e: SendbirdException?,
        handler: ((Command?, SendbirdException?) -> Unit)?
    ) {
        route(command, e, handler)
    }

    internal fun init(
        apiClient: ApiClient,
        webSocketClient: WebSocketClient,
        eventReceiver: EventReceiver
    ) {
        this.apiClient = apiClient
        this.webSocketClient = webSocketClient
        this.eventReceiver = eventReceiver
    }

    /**
     * Disconnects the socket and overwrites the session token held by both clients.
     */
    override fun clear() {
        webSocketClient?.disconnect()
        setSessionToken("")
    }

    override fun connectWebSocket() {
        webSocketClient?.connect()
    }

    /**
     * Listener waiting for the socket to open; invoked once and then cleared.
     */
    @Volatile
    private var connectListener: (() -> Unit)? = null

    /**
     * A listener set here replaces any earlier one that is still waiting. It runs on the worker
     * thread after the socket opens.
     */
    internal fun connectWebSocket(listener: (() -> Unit)?) {
        // An open socket does not open again: its listener is told at once.
        if (webSocketClient?.connectionState == WebSocketClient.ConnectionState.CONNECTED) {
            listener?.let { runOnSingleThreadPool { it.invoke() } }
            return
        }
        connectListener = listener
        webSocketClient?.connect()
    }

    internal fun disconnectWebSocket() {
        webSocketClient?.disconnect()
    }

    /**
     * A null request is ignored and its callback never runs; otherwise the reply is routed like
     * any received command.
     */
    override fun send(request: Request?, callback: ((Command?, SendbirdException?) -> Unit)?) {
        if (request == null) return
        apiClient?.send(request) { command, exception ->
            handleReceivedCommand(command, exception, callback)
        }
    }

    override fun setSessionToken(sessionToken: String) {
        apiClient?.sessionToken = sessionToken
        webSocketClient?.sessionToken = sessionToken
    }

    private val webSocketEventListener: WebSocketClient.WebSocketEventListener =
        object : WebSocketClient.WebSocketEventListener {
            override fun onClosed() {
                route(WebSocketDisconnectedCommand(), null, null)
            }

            override fun onCommandReceived(command: Command) {
                handleReceivedCommand(command, null, null)
            }

            // The connected command is queued before the listener. The listener is cleared before
            // it runs, so a later open cannot fire it again.
            override fun onOpened() {
                route(WebSocketConnectedCommand(), null, null)
                connectListener?.let { listener ->
                    connectListener = null
                    runOnSingleThreadPool { listener.invoke() }
                }
            }
        }

    /**
     * Starts a 60-second timer when created. If the timer fires first, the entry is removed and
     * the response handler gets a null command with an ack-timeout exception.
     */
    inner class AckHandler(
        val requestId: String,
        val responseHandler: (Command?, SendbirdException?) -> Unit
    ) {
        val timer = Timer()

        init {
            timer.schedule(object : TimerTask() {
                override fun run() {
                    acks.remove(requestId)
                    handleReceivedCommand(
                        command = null,
                        e = SendbirdException.getSendBirdExceptionWithMessage(
                            1800203,
                            "Ack Timeout. requestId: $requestId"
                        ),
                        handler = responseHandler
                    )
                }
            }, 60000L /* 60sec */)
        }

        /**
         * Called from route when the response arrives, so the timeout does not also report for an
         * answered request.
         */
        fun cancelAckTimer() {
            timer.cancel()
        }
    }
}
