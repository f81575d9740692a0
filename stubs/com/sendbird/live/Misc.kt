// Stand-in for Sendbird Live's small public types and outlined callbacks (not served).
package com.sendbird.live

import com.sendbird.live.internal.util.Response
import com.sendbird.webrtc.handler.CompletionHandler

/** How often connection quality is reported: on every change, or at a fixed frequency. */
enum class ConnectionQualityMonitoringMode { FREQUENCY, CONNECTION_QUALITY_CHANGE }

object BuildConfig {
    @JvmField val isRunningOnTest = java.util.concurrent.atomic.AtomicBoolean(false)
}

/** Reports a successful enter to the handler. */
internal object LiveEventEnterCompleted : (CompletionHandler) -> Unit {
    override fun invoke(handler: CompletionHandler) = handler.onResult(null)
}

/** Reports a failed enter to the handler. */
internal class LiveEventEnterFailed(private val failure: Response.Failure) : (CompletionHandler) -> Unit {
    override fun invoke(handler: CompletionHandler) = handler.onResult(failure.e)
}

internal object LiveEventEnterAsHostCompleted : (CompletionHandler) -> Unit {
    override fun invoke(handler: CompletionHandler) = handler.onResult(null)
}

internal class LiveEventEnterAsHostFailed(private val failure: Response.Failure) : (CompletionHandler) -> Unit {
    override fun invoke(handler: CompletionHandler) = handler.onResult(failure.e)
}
