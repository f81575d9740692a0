/*
 * Offerer side of an ICE restart: entry asks for a new offer, passing true where the idle state's
 * first offer passes false. The remote answer is applied when it arrives, and an ICE connection
 * returns to the connected state.
 */
package com.sendbird.webrtc.internal.pc.state

import com.sendbird.webrtc.internal.pc.PeerConnectionClient
import org.webrtc.SessionDescription

internal class PeerConnectionIceRestartOfferingState : PeerConnectionState() {
    override val stateName: String
        get() = "PeerConnectionIceRestartOfferingState"

    override fun onCreate(context: PeerConnectionClient) {
        context.peerConnection.createOffer(true)
    }

    override fun onDestroy(context: PeerConnectionClient) {
    }

    override fun onIceConnected(context: PeerConnectionClient) {
        super.onIceConnected(context)

        context.changeState(PeerConnectionConnectedState())
    }

    override fun setAnswer(context: PeerConnectionClient, sdp: SessionDescription) {
        super.setAnswer(context, sdp)

        // Applying the answer keeps the state unchanged, and ICE failure here falls to the empty
        // base handler.
        context.peerConnection.setRemoteDescription(sdp)
    }
}
