/*
 * Starting state before any negotiation. It does nothing on entry and picks the role: it becomes
 * the offerer when createOffer is called, or the answerer when a remote offer arrives first.
 */
package com.sendbird.webrtc.internal.pc.state

import com.sendbird.webrtc.internal.pc.PeerConnectionClient
import org.webrtc.SessionDescription

internal class PeerConnectionIdleState : PeerConnectionState() {
    override val stateName: String
        get() = "PeerConnectionIdleState"

    override fun onCreate(context: PeerConnectionClient) {
    }

    override fun onDestroy(context: PeerConnectionClient) {
    }

    override fun createOffer(context: PeerConnectionClient) {
        super.createOffer(context)

        // The first offer passes false, unlike the true used when restarting ICE as the offerer.
        context.peerConnection.createOffer(false)

        context.changeState(PeerConnectionOfferingState())
    }

    override fun setOffer(context: PeerConnectionClient, sdp: SessionDescription) {
        super.setOffer(context, sdp)

        // The offer is applied before switching, because the answering state creates its answer on
        // entry and needs the remote description already in place.
        context.peerConnection.setRemoteDescription(sdp)
        context.changeState(PeerConnectionAnsweringState())
    }
}
