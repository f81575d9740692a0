/*
 * Passed to runOnThreadOption when captureVideoView's one-second wait ends without a frame; it
 * gives the optional handler a null frame and the exception for code 1800603.
 */
package com.sendbird.webrtc.internal.pc

import com.sendbird.live.SendbirdLive
import com.sendbird.webrtc.SendbirdException
import com.sendbird.webrtc.handler.CaptureVideoViewHandler

internal class CaptureVideoViewTimeoutCallback(private val handler: CaptureVideoViewHandler?) : Function1<SendbirdLive, Unit> {
    override fun invoke(live: SendbirdLive) {
        handler?.onCaptured(null, SendbirdException.getSendBirdException(1800603))
    }
}
