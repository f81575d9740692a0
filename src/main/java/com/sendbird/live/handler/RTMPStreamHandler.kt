/*
 * Callback that returns RTMP stream data or the exception from the request.
 */
package com.sendbird.live.handler

import com.sendbird.live.internal.model.RTMPStreamData
import com.sendbird.webrtc.SendbirdException

interface RTMPStreamHandler {
    fun onResult(rtmpStreamData: RTMPStreamData?, e: SendbirdException?)
}
