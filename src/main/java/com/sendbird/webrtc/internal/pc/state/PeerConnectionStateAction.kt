/*
 * Events a peer connection state reacts to. Each receives the owning client, so a handler can
 * drive the peer connection and request transitions through it.
 */
package com.sendbird.webrtc.internal.pc.state

import com.sendbird.webrtc.internal.pc.PeerConnectionClient
import org.webrtc.SessionDescription

internal interface PeerConnectionStateAction {
    fun onPeerConnectionClosed(context: PeerConnectionClient)

    fun createOffer(context: PeerConnectionClient)

    fun setOffer(context: PeerConnectionClient, sdp: SessionDescription)

    fun setAnswer(context: PeerConnectionClient, sdp: SessionDescription)

    fun onIceDisconnected(context: PeerConnectionClient)

    fun onIceConnected(context: PeerConnectionClient)

    fun onIceFailed(context: PeerConnectionClient)

    fun close(context: PeerConnectionClient)
}
