/*
 * Steady state after the peer connection connects. On entry it fires onConnected or onReconnected
 * and tells the listener about the connection when any media is sent. A later failed reconnection
 * goes to the context, which resets to idle and retries after a delay.
 */
package com.sendbird.webrtc.internal.endpoint.state

import com.sendbird.webrtc.internal.pc.PeerConnectionClientEvent

internal class EndpointConnectedState(
    private val context: EndpointStateContext,
    private val isReconnecting: Boolean
) : EndpointState {
    override val stateName: String = "EndpointConnectedState"

    override fun onCreate() {
        super.onCreate()
        if (isReconnecting) {
            val endpoint = context.endpoint
            endpoint.onReconnected?.invoke(endpoint)
        } else {
            val endpoint = context.endpoint
            endpoint.onConnected?.invoke(endpoint)
        }

        // This replaces the handler that the connecting state restored. Only a failed reconnection
        // is acted on here.
        context.endpoint.peerConnectionClient.peerConnectionClientEvent = object : PeerConnectionClientEvent() {
            override fun onPeerConnectionReconnectionFailed() {
                context.onConnectionFailed()
            }
        }
        sendConnectedRequest()
    }

    /**
     * Closing goes through EndpointClosingState, which may request deletion before closing the
     * peer connection.
     */
    override fun close(shouldDeleteEndpoint: Boolean) {
        context.currentState = EndpointClosingState(context, shouldDeleteEndpoint)
    }

    override fun connect(isReconnecting: Boolean) = super.connect(isReconnecting)

    private fun sendConnectedRequest() {
        // When neither audio nor video is sendable, the listener gets no connected notice.
        if (!context.endpoint.audioDirection.isSendable() && !context.endpoint.videoDirection.isSendable()) {
            return
        }
        context.endpointListener.onConnectedEndpoint(context.endpoint)
    }
}
