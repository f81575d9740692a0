/*
 * Reached when ICE fails during reconnection and ICE restart is off. Entry tells the listener, and
 * only the inherited close handler leads anywhere from here.
 */
package com.sendbird.webrtc.internal.pc.state

import com.sendbird.webrtc.internal.pc.PeerConnectionClient

internal class PeerConnectionReconnectionFailedState : PeerConnectionState() {
    override val stateName: String
        get() = "PeerConnectionReconnectionFailedState"

    override fun onCreate(context: PeerConnectionClient) {
        context.peerConnectionClientEvent?.onPeerConnectionReconnectionFailed()
    }

    override fun onDestroy(context: PeerConnectionClient) {
    }
}
