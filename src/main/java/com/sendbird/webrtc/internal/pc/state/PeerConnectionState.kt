/*
 * Base for every peer connection state. Subclasses supply a name plus entry and exit hooks, and
 * inherit empty event handlers so each state overrides only the events it reacts to.
 */
package com.sendbird.webrtc.internal.pc.state

import com.sendbird.webrtc.internal.pc.PeerConnectionClient
import org.webrtc.SessionDescription

internal abstract class PeerConnectionState : PeerConnectionStateAction {
    abstract val stateName: String

    /**
     * States use this entry hook for work such as requesting an offer, creating an answer,
     * closing, or notifying the listener.
     */
    abstract fun onCreate(context: PeerConnectionClient)

    abstract fun onDestroy(context: PeerConnectionClient)

    override fun onPeerConnectionClosed(context: PeerConnectionClient) {
    }

    override fun createOffer(context: PeerConnectionClient) {
    }

    override fun setOffer(context: PeerConnectionClient, sdp: SessionDescription) {
    }

    override fun setAnswer(context: PeerConnectionClient, sdp: SessionDescription) {
    }

    override fun onIceDisconnected(context: PeerConnectionClient) {
    }

    override fun onIceConnected(context: PeerConnectionClient) {
    }

    override fun onIceFailed(context: PeerConnectionClient) {
    }

    /**
     * This is the only shared handler with behaviour: from any state that does not override it,
     * close moves to the closed state, whose entry closes the connection.
     */
    override fun close(context: PeerConnectionClient) {
        context.changeState(PeerConnectionClosedState())
    }
}
