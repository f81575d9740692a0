/*
 * Applies the answer SDP returned by the listener to the peer connection and waits for the result.
 * Success moves to the connected state and keeps the reconnect flag. An error, or a close before
 * connecting, goes to the context's failure handling, which resets to idle and schedules a retry.
 */
package com.sendbird.webrtc.internal.endpoint.state

import com.sendbird.webrtc.internal.pc.PeerConnectionClientEvent

import org.webrtc.SessionDescription

internal class EndpointConnectingState(
    private val context: EndpointStateContext,
    private val sdp: String,
    private val isReconnecting: Boolean
) : EndpointState {
    override val stateName: String = "EndpointConnectingState"

    override fun onCreate() {
        super.onCreate()
        setRemoteDescription(this.sdp)
    }

    /**
     * Closing mid-connect hands off to the closing state, which installs its own handler over this
     * temporary one.
     */
    override fun close(shouldDeleteEndpoint: Boolean) {
        context.currentState = EndpointClosingState(context, shouldDeleteEndpoint)
    }

    override fun connect(isReconnecting: Boolean) = super.connect(isReconnecting)

    private fun setRemoteDescription(sdp: String) {
        val peerConnectionClient = context.endpoint.peerConnectionClient
        // The current handler is saved so that each outcome can restore it first. The temporary
        // handler is then gone before the next state's onCreate installs its own.
        val prevPeerConnectionEvent = peerConnectionClient.peerConnectionClientEvent
        peerConnectionClient.peerConnectionClientEvent = object : PeerConnectionClientEvent() {
            override fun onPeerConnectionConnected() {
                peerConnectionClient.peerConnectionClientEvent = prevPeerConnectionEvent
                context.currentState = EndpointConnectedState(context, isReconnecting = isReconnecting)
            }

            override fun onPeerConnectionError(description: String) {
                peerConnectionClient.peerConnectionClientEvent = prevPeerConnectionEvent
                context.onConnectionFailed()
            }

            override fun onPeerConnectionClosed() {
                peerConnectionClient.peerConnectionClientEvent = prevPeerConnectionEvent
                context.onConnectionFailed()
            }
        }

        // onCreate calls this right after the state is set, and the SDP is applied as the answer
        // to the offer made while offering.
        peerConnectionClient.setRemoteDescription(SessionDescription(SessionDescription.Type.ANSWER, sdp))
    }
}
