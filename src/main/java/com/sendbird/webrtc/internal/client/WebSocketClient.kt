/*
 * Keeps one OkHttp WebSocket open for the current session token and reconnects after any close or
 * failure that disconnect() did not request. connect() builds the URL and a fresh OkHttpClient.
 * The listener then updates connectionState, starts the alive timer on open, and passes each text
 * frame to a single-thread executor that parses it and forwards commands to
 * webSocketEventListener. quit() serves both reconnect() and disconnect(), and explicitDisconnect
 * decides whether a closed socket leads to a new connect() or to stopping the timer.
 */
package com.sendbird.webrtc.internal.client

import com.sendbird.live.BuildConfig
import com.sendbird.live.SendbirdLive
import com.sendbird.webrtc.SendbirdException
import com.sendbird.webrtc.internal.command.Command
import com.sendbird.webrtc.internal.command.CommandParser
import com.sendbird.webrtc.internal.command.ErrorResponse
import com.sendbird.webrtc.internal.command.LoginPushCommand
import com.sendbird.webrtc.internal.command.WebSocketRequest
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import java.util.Timer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.concurrent.schedule

internal class WebSocketClient(
    private val webSocketHost: String,
    private val clientId: String,
    private val commandParser: CommandParser
) {
    /**
     * Set by disconnect() and cleared by connect(); quit() and the listener callbacks read it to
     * tell a requested shutdown from a drop that must be retried.
     */
    private var explicitDisconnect = false
    /**
     * Only the socket from the latest connect(); quit() nulls it, so callbacks from any earlier
     * socket count as stale.
     */
    private var webSocket: WebSocket? = null
    private var internalAliveTimer: Timer? = null
    /**
     * Copy-on-write, so the timer thread can iterate while delegates are added from other threads.
     */
    private val aliveDelegates: MutableList<AliveDelegate> = CopyOnWriteArrayList()

    internal var sessionToken: String? = null
    internal var webSocketEventListener: WebSocketEventListener? = null
    internal var connectionState: ConnectionState = ConnectionState.CLOSED
    /**
     * One thread handles incoming frames in arrival order, off OkHttp's reader thread.
     */
    private val receiveExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    private val webSocketListener: WebSocketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            connectionState = ConnectionState.CONNECTED
            webSocketEventListener?.onOpened()
            startInternalPingTimer()
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) = Unit

        override fun onMessage(webSocket: WebSocket, text: String) {
            receiveExecutor.execute {
                onMessageReceived(text)
            }

        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // Events from a replaced socket are ignored unless a disconnect was requested, in
            // which case they still reach handleDisconnection() and stop the timer.
            if (explicitDisconnect.not() && isStale(webSocket)) return
            connectionState = ConnectionState.CLOSING
            handleDisconnection()
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            if (explicitDisconnect.not() && isStale(webSocket)) return
            connectionState = ConnectionState.CLOSED
            handleDisconnection()
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            if (explicitDisconnect.not() && isStale(webSocket)) return
            connectionState = ConnectionState.CLOSED
            handleDisconnection()
        }
    }

    /**
     * Synchronized so webSocket is read under the same lock that connect() and quit() hold while
     * writing it.
     */
    @Synchronized
    private fun isStale(socket: WebSocket): Boolean = socket !== webSocket

    private fun dispatchCommand(command: Command) {
        webSocketEventListener?.onCommandReceived(command)
    }

    /**
     * onClosing, onFailure and onClosed of the current socket land here. Unless disconnect() was
     * called, each of them starts a reconnect.
     */
    private fun handleDisconnection() {
        if (explicitDisconnect.not()) {
            reconnect()
        } else {
            stopInternalPingTimer()
        }
    }

    private fun onMessageReceived(message: String) {
        val command = commandParser.parsePushCommand(message)

        // Frames the parser cannot turn into a command are dropped without notice.
        if (command == null) {
            return
        }

        // Login push commands are consumed here and never reach the event listener.
        when (command) {
            is LoginPushCommand -> {
                return
            }
        }

        dispatchCommand(command)
    }

    @Synchronized
    private fun quit() {
        // A teardown that disconnect() did not request cancels the socket outright; a requested
        // one only closes it with the normal-closure code 1000.
        if (explicitDisconnect.not()) {
            webSocket?.cancel()
        }

        try {
            webSocket?.close(1000, "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        connectionState = ConnectionState.CLOSED
        // Clearing the reference makes this socket's later callbacks stale, so a reconnect's own
        // teardown cannot trigger another reconnect.
        webSocket = null

        // Only a requested disconnect is reported to the listener; a drop followed by a reconnect
        // is not.
        when {
            explicitDisconnect -> webSocketEventListener?.onClosed()
            else -> Unit
        }
    }

    private fun reconnect() {
        quit()

        try {
            // Waits 1 s on the thread that delivered the close or failure before connecting again;
            // an interrupted sleep goes straight on to connect().
            Thread.sleep(RECONNECTION_BACK_OFF_PERIOD)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        connect()
    }

    private fun startInternalPingTimer() {
        // Cancelling any earlier timer first means repeated opens never leave two timers running.
        internalAliveTimer?.cancel()
        internalAliveTimer =
            Timer(false).apply {
                schedule(INTERNAL_ALIVE_TIMER_DELAY, INTERNAL_ALIVE_TIMER_DELAY) {
                    // any() on an empty list is false, so with no delegates registered the first
                    // tick, 5 s after opening, disconnects.
                    if (aliveDelegates.any { it.isAlive() }.not()) {
                        disconnect()
                    }
                }
            }
    }

    private fun stopInternalPingTimer() {
        internalAliveTimer?.cancel()
        internalAliveTimer = null
    }

    internal fun addAliveDelegate(delegate: AliveDelegate) {
        aliveDelegates.add(delegate)
    }

    @Synchronized
    internal fun connect() {
        // Repeated calls while a socket is opening or open do nothing; reconnect() still gets
        // through because quit() has already set CLOSED.
        if (connectionState == ConnectionState.CONNECTED || connectionState == ConnectionState.CONNECTING) {
            return
        }

        val sessionToken = sessionToken
        // Without a session token nothing happens and no callback is made.
        if (sessionToken == null) {
            return
        }

        explicitDisconnect = false

        val url = StringBuilder(webSocketHost)
            .append("/?sendbird_app_id=").append(SendbirdLive.applicationId)
            .append("&sbcall_session_token=").append(sessionToken)
            .append("&sbcall_client_id=").append(clientId)
            .toString()

        val request = Request.Builder().apply {
            header("User-Agent", "live-android/1.2.3")
            header("Request-Sent-Timestamp", System.currentTimeMillis().toString())
            url(url)
        }.run { build() }

        OkHttpClient.Builder().apply {
            // A read timeout of 0 disables it, so a quiet socket is not closed; liveness relies on
            // the 5 s ping interval.
            readTimeout(0L, TimeUnit.MILLISECONDS)
            pingInterval(PING_INTERVAL, TimeUnit.MILLISECONDS)
        }.build().apply {
            connectionState = ConnectionState.CONNECTING
            webSocket = newWebSocket(request, webSocketListener)
            // ExecutorService.shutdown() lets work already submitted by newWebSocket finish but
            // accepts no further tasks.
            dispatcher.executorService.shutdown()
        }
    }

    internal fun disconnect() {
        explicitDisconnect = true
        quit()
    }

    internal fun isConnectingOrConnected(): Boolean =
        connectionState == ConnectionState.CONNECTING || connectionState == ConnectionState.CONNECTED

    internal fun send(request: WebSocketRequest, handler: ((Command?, SendbirdException?) -> Unit)?) {
        // When not CONNECTED, the handler receives both an ErrorResponse and an exception at once,
        // and nothing is sent.
        if (connectionState != ConnectionState.CONNECTED) {
            handler?.invoke(
                ErrorResponse(request.requestId, 1800204, "Connection closed."),
                SendbirdException.getSendBirdExceptionWithMessage(1800204, "Connection closed.")
            )
            return
        }

        // If the socket was cleared in the meantime, the request is dropped without calling the
        // handler.
        val socket = webSocket ?: return
        // Each payload is sent as a text frame with a leading newline; the socket closes itself
        // (1001) when its outgoing queue would exceed 16 MiB.
        socket.send("\n${request.payload}")
    }

    interface WebSocketEventListener {
        fun onClosed()

        fun onCommandReceived(command: Command)

        fun onOpened()
    }

    interface AliveDelegate {
        fun isAlive(): Boolean
    }

    enum class ConnectionState {
        CLOSED,
        CLOSING,
        CONNECTING,
        CONNECTED
    }

    companion object {
        /**
         * The alive check runs every 5 s, or every 10 minutes when running under tests.
         */
        private val INTERNAL_ALIVE_TIMER_DELAY: Long = if (BuildConfig.isRunningOnTest.get()) 10 * 60 * 1000L else 5 * 1000L
        private const val PING_INTERVAL: Long = 5 * 1000L
        private const val RECONNECTION_BACK_OFF_PERIOD: Long = 1 * 1000L
    }
}
