// Stand-in for Sendbird WebRTC's build flags (not served).
package com.sendbird.webrtc

import java.util.concurrent.atomic.AtomicBoolean

object BuildConfig {
    @JvmField val isRunningOnTest = AtomicBoolean(false)
}
