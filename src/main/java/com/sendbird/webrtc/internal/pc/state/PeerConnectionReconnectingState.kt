/*
 * Recovery state entered from the connected state. Entry notifies the listener and, when an offer
 * was carried in, hands it to ICE-restart answering; otherwise the state waits for ICE to recover,
 * fail, or a new offer.
 */
package com.sendbird.webrtc.internal.pc.state

import com.sendbird.webrtc.internal.pc.PeerConnectionClient
import org.webrtc.SessionDescription

internal class PeerConnectionReconnectingState(val offer: SessionDescription?) : PeerConnectionState() {
    override val stateName: String
        get() = "PeerConnectionReconnectingState"

    override fun onCreate(context: PeerConnectionClient) {
        context.peerConnectionClientEvent?.onPeerConnectionReconnecting()
        // Here setOffer only switches state, so with an offer the client leaves this state during
        // its own entry.
        offer?.let { setOffer(context, it) }
    }

    override fun onDestroy(context: PeerConnectionClient) {
    }

    override fun onIceConnected(context: PeerConnectionClient) {
        super.onIceConnected(context)

        context.changeState(PeerConnectionConnectedState())
    }

    override fun onIceFailed(context: PeerConnectionClient) {
        super.onIceFailed(context)

        // A restart is tried only when the client allows it: the initiator makes a new offer, and
        // the other side waits to answer, reusing any offer this state was given.
        if (context.useIceRestart) {
            if (context.isInitiator) {
                context.changeState(PeerConnectionIceRestartOfferingState())
            } else {
                context.changeState(PeerConnectionIceRestartAnsweringState(offer))
            }
        } else {
            context.changeState(PeerConnectionReconnectionFailedState())
        }
    }

    override fun setOffer(context: PeerConnectionClient, sdp: SessionDescription) {
        super.setOffer(context, sdp)

        context.changeState(PeerConnectionIceRestartAnsweringState(sdp))
    }
}
