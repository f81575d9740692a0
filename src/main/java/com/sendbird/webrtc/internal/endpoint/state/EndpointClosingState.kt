/*
 * Tears an endpoint down. If deletion was requested, it first asks the listener to delete the
 * endpoint. It then closes the peer connection and moves to the closed state only when the client
 * reports that the close has finished.
 */
package com.sendbird.webrtc.internal.endpoint.state

import com.sendbird.webrtc.internal.pc.PeerConnectionClientEvent

internal class EndpointClosingState(
    private val context: EndpointStateContext,
    private val shouldDeleteEndpoint: Boolean
) : EndpointState {
    override val stateName: String = "EndpointClosingState"

    override fun onCreate() {
        super.onCreate()
        if (shouldDeleteEndpoint) {
            sendDeleteEndpointRequest()
        }

        val peerConnectionClient = context.endpoint.peerConnectionClient
        // The handler is installed before close() is called so the closed callback cannot be
        // missed. Setting currentState runs EndpointClosedState.onCreate, which fires onClosed.
        peerConnectionClient.peerConnectionClientEvent = object : PeerConnectionClientEvent() {
            override fun onPeerConnectionClosed() {
                context.currentState = EndpointClosedState(context)
            }
        }
        peerConnectionClient.close()
    }

    /**
     * Close and connect are ignored while closing, so a second close cannot send the delete
     * request again.
     */
    override fun close(shouldDeleteEndpoint: Boolean) = super.close(shouldDeleteEndpoint)
    override fun connect(isReconnecting: Boolean) = super.connect(isReconnecting)

    private fun sendDeleteEndpointRequest() {
        context.endpointListener.onDeleteEndpoint(context.endpoint)
    }
}
