package com.sendbird.live

/**
 * Delivers the host-disconnected event with the event and host captured at construction.
 */
internal class HostDisconnectedCallback(private val liveEvent: LiveEvent, private val host: Host) : (LiveEventListener) -> Unit {
    override fun invoke(it: LiveEventListener) {
        it.onHostDisconnected(liveEvent, host)
    }
}
