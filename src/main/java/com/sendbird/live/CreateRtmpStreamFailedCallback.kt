/*
 * Reports failure to create an RTMP stream by calling the handler with a null stream and the
 * SendbirdException for code 2800102.
 */
package com.sendbird.live

import com.sendbird.live.handler.RTMPStreamHandler
import com.sendbird.webrtc.SendbirdException

internal object CreateRtmpStreamFailedCallback : (RTMPStreamHandler) -> Unit {
    override fun invoke(it: RTMPStreamHandler) {
        it.onResult(null, SendbirdException.getSendBirdException(2800102))
    }
}
