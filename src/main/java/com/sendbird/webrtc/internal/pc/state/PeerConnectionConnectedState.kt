/*
 * Steady state after ICE connects. Entry notifies the listener, and either an ICE disconnect or a
 * fresh remote offer moves to the reconnecting state.
 */
package com.sendbird.webrtc.internal.pc.state

import com.sendbird.webrtc.internal.pc.PeerConnectionClient
import org.webrtc.SessionDescription

internal class PeerConnectionConnectedState : PeerConnectionState() {
    override val stateName: String
        get() = "PeerConnectionConnectedState"

    override fun onCreate(context: PeerConnectionClient) {
        context.peerConnectionClientEvent?.onPeerConnectionConnected()
    }

    override fun onDestroy(context: PeerConnectionClient) {
    }

    override fun onIceDisconnected(context: PeerConnectionClient) {
        super.onIceDisconnected(context)

        // A null offer makes the reconnecting state wait for ICE or a later offer instead of
        // answering at once.
        context.changeState(PeerConnectionReconnectingState(null))
    }

    override fun setOffer(context: PeerConnectionClient, sdp: SessionDescription) {
        super.setOffer(context, sdp)

        // Passing the offer lets the reconnecting state forward it on entry, which leads straight
        // to an ICE-restart answer.
        context.changeState(PeerConnectionReconnectingState(sdp))
    }
}
