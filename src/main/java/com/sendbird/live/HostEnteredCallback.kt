package com.sendbird.live

/**
 * Delivers the host-entered event with the event and host captured at construction.
 */
internal class HostEnteredCallback(private val liveEvent: LiveEvent, private val host: Host) : (LiveEventListener) -> Unit {
    override fun invoke(it: LiveEventListener) {
        it.onHostEntered(liveEvent, host)
    }
}
