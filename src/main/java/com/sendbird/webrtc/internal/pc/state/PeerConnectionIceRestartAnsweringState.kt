/*
 * Answerer side of an ICE restart: a remote offer, given either on construction or later through
 * setOffer, is applied and answered, and an ICE connection returns to the connected state.
 */
package com.sendbird.webrtc.internal.pc.state

import com.sendbird.webrtc.internal.pc.PeerConnectionClient
import org.webrtc.SessionDescription

internal class PeerConnectionIceRestartAnsweringState(val offer: SessionDescription?) : PeerConnectionState() {
    override val stateName: String
        get() = "PeerConnectionIceRestartAnsweringState"

    override fun onCreate(context: PeerConnectionClient) {
        // With a null offer, nothing is sent until the remote side's offer arrives through
        // setOffer.
        offer?.let { setOffer(context, it) }
    }

    override fun onDestroy(context: PeerConnectionClient) {
    }

    override fun onIceConnected(context: PeerConnectionClient) {
        super.onIceConnected(context)

        context.changeState(PeerConnectionConnectedState())
    }

    override fun setOffer(context: PeerConnectionClient, sdp: SessionDescription) {
        super.setOffer(context, sdp)

        // The remote description is set before the answer is created, because an answer is built
        // against the applied offer.
        context.peerConnection.setRemoteDescription(sdp)
        context.peerConnection.createAnswer()
    }
}
