/*
 * Offerer state after the initial offer was requested. It waits for the remote answer and applies
 * it, then leaves when ICE connects, going to connected, or when ICE fails, going to closed.
 */
package com.sendbird.webrtc.internal.pc.state

import com.sendbird.webrtc.internal.pc.PeerConnectionClient
import org.webrtc.SessionDescription

internal class PeerConnectionOfferingState : PeerConnectionState() {
    override val stateName: String
        get() = "PeerConnectionOfferingState"

    /**
     * Nothing happens on entry, since the idle state already requested the offer before switching
     * here.
     */
    override fun onCreate(context: PeerConnectionClient) {
    }

    override fun onDestroy(context: PeerConnectionClient) {
    }

    override fun onIceConnected(context: PeerConnectionClient) {
        super.onIceConnected(context)

        context.changeState(PeerConnectionConnectedState())
    }

    override fun onIceFailed(context: PeerConnectionClient) {
        super.onIceFailed(context)

        context.changeState(PeerConnectionClosedState())
    }

    override fun setAnswer(context: PeerConnectionClient, sdp: SessionDescription) {
        super.setAnswer(context, sdp)

        // Applying the answer leaves the state unchanged, and only the ICE callbacks or close move
        // on.
        context.peerConnection.setRemoteDescription(sdp)
    }
}
