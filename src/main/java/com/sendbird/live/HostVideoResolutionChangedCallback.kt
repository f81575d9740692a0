package com.sendbird.live

import com.sendbird.webrtc.Resolution

/**
 * Delivers the event, host and new resolution captured at construction to the listener.
 */
internal class HostVideoResolutionChangedCallback(private val liveEvent: LiveEvent, private val host: Host, private val resolution: Resolution) :
    (LiveEventListener) -> Unit {
    override fun invoke(it: LiveEventListener) {
        it.onHostVideoResolutionChanged(liveEvent, host, resolution)
    }
}
