/*
 * Creates a local offer and passes it to the listener to create the endpoint. When the reply
 * arrives, it stores the returned endpoint id and moves to connecting with the returned SDP. A
 * peer-connection error or a null reply goes to the context's failure handling, which resets to
 * idle and schedules a delayed reconnect.
 */
package com.sendbird.webrtc.internal.endpoint.state

import com.sendbird.webrtc.internal.pc.PeerConnectionClientEvent

import org.webrtc.SessionDescription

internal class EndpointOfferingState(
    private val context: EndpointStateContext,
    private val isReconnecting: Boolean
) : EndpointState {
    override val stateName: String = "EndpointOfferingState"

    override fun onCreate() {
        super.onCreate()
        createOffer()
    }

    override fun close(shouldDeleteEndpoint: Boolean) {
        context.currentState = EndpointClosingState(context, shouldDeleteEndpoint)
    }

    override fun connect(isReconnecting: Boolean) = super.connect(isReconnecting)

    private fun createOffer() {
        val peerConnectionClient = context.endpoint.peerConnectionClient
        // Like the connecting state, this keeps the previous handler and restores it as soon as
        // either the local description or an error arrives.
        val prevPeerConnectionEvent = peerConnectionClient.peerConnectionClientEvent
        peerConnectionClient.peerConnectionClientEvent = object : PeerConnectionClientEvent() {
            // isOffer is not checked, so the first local description reported is sent as the
            // offer.
            override fun onLocalDescription(isOffer: Boolean, sdp: SessionDescription) {
                peerConnectionClient.peerConnectionClientEvent = prevPeerConnectionEvent
                sendEndpointRequest(offer = sdp.description)
            }

            override fun onPeerConnectionError(description: String) {
                peerConnectionClient.peerConnectionClientEvent = prevPeerConnectionEvent
                context.onConnectionFailed()
            }
        }

        peerConnectionClient.createOffer()
    }

    private fun sendEndpointRequest(offer: String) {
        context.endpointListener.onCreateEndpoint(context.endpoint, offer) {
            // A null result means endpoint creation failed and is handled like a peer-connection
            // error.
            if (it == null) {
                context.onConnectionFailed()
            } else {
                // The id is stored on the endpoint before the state change, so the connecting
                // state and later states see it.
                context.endpoint.endpointId = it.endpointId
                context.currentState = EndpointConnectingState(context, sdp = it.sdp, isReconnecting = isReconnecting)
            }
        }
    }
}
