package com.sendbird.live

import org.webrtc.VideoFrame

/**
 * VideoFrameListener is an interface that allows the developer to extract the Video Frame from Sendbird's WebRTC SDK.
 */
interface VideoFrameListener {
    /**
     * Receives each org.webrtc VideoFrame that the SDK passes on.
     */
    fun onVideoFrameReceived(frame: VideoFrame)
}
