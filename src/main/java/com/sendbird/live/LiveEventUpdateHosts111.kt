/*
 * Tells a LiveEventListener that a host entered. It then also reports the host connected or
 * disconnected, depending on its state.
 */
package com.sendbird.live

internal class LiveEventUpdateHosts111(private val liveEvent: LiveEvent, private val host: Host) : (LiveEventListener) -> Unit {

    override operator fun invoke(it: LiveEventListener) {
        it.onHostEntered(liveEvent, host)
        // For any other state, only onHostEntered is called.
        if (host.state == HostState.CONNECTED) {
            it.onHostConnected(liveEvent, host)
        } else if (host.state == HostState.DISCONNECTED) {
            it.onHostDisconnected(liveEvent, host)
        }
    }
}
