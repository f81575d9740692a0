package com.sendbird.webrtc.internal.endpoint.state

import com.sendbird.webrtc.internal.endpoint.Endpoint
import com.sendbird.webrtc.internal.endpoint.EndpointListener
import com.sendbird.live.internal.util.runDelayed

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

// NOTE: During Endpoint is opened(in use), its connection is keep alive.
//       its state never be a closed state.
//       (Closed state only exists when it's started to close and not in-use anymore.)
internal class EndpointStateContext(
    val endpoint: Endpoint,
    val endpointListener: EndpointListener,
) {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * The setter runs onCreate synchronously, so a state may assign the next one from inside its
     * own onCreate.
     */
    internal var currentState: EndpointState = EndpointIdleState(this)
        set(value) {
            field = value
            value.onCreate()
        }

    internal val isConnected: Boolean
        get() = currentState is EndpointConnectedState

    /**
     * Once the executor is shut down, submitted work is silently dropped instead of being rejected
     * with an exception.
     */
    internal fun execute(runnable: Runnable) {
        if (!executor.isShutdown) {
            executor.execute(runnable)
        }
    }

    internal fun connect() = execute {
        currentState.connect(isReconnecting = false)
    }
    internal fun close(shouldDeleteEndpoint: Boolean) = execute {
        currentState.close(shouldDeleteEndpoint)
        executor.shutdown()
    }

    internal fun onConnectionFailed() {
        execute {
            // The context returns to idle with a fresh peer connection, because only idle accepts
            // connect.
            currentState = EndpointIdleState(this)
            endpoint.renewPeerConnectionClient()

            // Random jitter from 0 to 1000 ms inclusive, so the retry waits between 5000 and 6000
            // ms.
            val delay = (0..1000).random()
            runDelayed(CONNECTION_RETRY_INTERVAL + delay) {
                endpoint.onReconnecting?.invoke(endpoint)
                // The retry goes back through the single-thread executor, so state changes stay
                // serialized.
                execute {
                    currentState.connect(isReconnecting = true)
                }
            }
        }
    }

    companion object {
        /** The name the app's shared runnable (app/webview/DispatchRunnable) closes a context by. */
        @JvmStatic
        fun c(context: EndpointStateContext, shouldDeleteEndpoint: Boolean) = context.currentState.close(shouldDeleteEndpoint)

        @Deprecated("")
        private const val CONNECTION_RETRY_INTERVAL = 5000L // 5 seconds
    }
}
