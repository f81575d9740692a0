/*
 * Entering this state closes the underlying peer connection. When the closed callback later
 * arrives, it is forwarded to the client's event listener, if one is set, because every other
 * state inherits the empty base handler.
 */
package com.sendbird.webrtc.internal.pc.state

import com.sendbird.webrtc.internal.pc.PeerConnectionClient

internal class PeerConnectionClosedState : PeerConnectionState() {
    override val stateName: String
        get() = "PeerConnectionClosedState"

    override fun onCreate(context: PeerConnectionClient) {
        context.peerConnection.close()
    }

    override fun onDestroy(context: PeerConnectionClient) {
    }

    override fun onPeerConnectionClosed(context: PeerConnectionClient) {
        super.onPeerConnectionClosed(context)

        context.peerConnectionClientEvent?.onPeerConnectionClosed()
    }
}
