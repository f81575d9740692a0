package com.sendbird.live

/**
 * Delivers the host-connected event with the event and host captured at construction.
 */
internal class HostConnectedCallback(private val liveEvent: LiveEvent, private val host: Host) : (LiveEventListener) -> Unit {
    override fun invoke(it: LiveEventListener) {
        it.onHostConnected(liveEvent, host)
    }
}
