/*
 * Answerer state entered once a remote offer has been applied: entry requests a local answer, and
 * the state then waits for ICE to either connect or fail.
 */
package com.sendbird.webrtc.internal.pc.state

import com.sendbird.webrtc.internal.pc.PeerConnectionClient

internal class PeerConnectionAnsweringState : PeerConnectionState() {
    override val stateName: String
        get() = "PeerConnectionAnsweringState"

    override fun onCreate(context: PeerConnectionClient) {
        context.peerConnection.createAnswer()
    }

    override fun onDestroy(context: PeerConnectionClient) {
    }

    override fun onIceConnected(context: PeerConnectionClient) {
        super.onIceConnected(context)

        // When ICE connects, negotiation is done, and the connected state's entry notifies the
        // listener.
        context.changeState(PeerConnectionConnectedState())
    }

    override fun onIceFailed(context: PeerConnectionClient) {
        super.onIceFailed(context)

        context.changeState(PeerConnectionClosedState())
    }
}
