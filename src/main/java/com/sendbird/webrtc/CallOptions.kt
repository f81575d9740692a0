/*
 * A mutable set of per-call media settings. Each public setter stores one field and returns the
 * same instance for chaining, and the internal fields can only be read inside the module.
 */
package com.sendbird.webrtc

class CallOptions {
    internal var videoEnabled = true
    internal var audioEnabled = true
    internal var frontCamera = true
    /**
     * Width, height and fps start at 0 and have no setter here, so only module code changes them.
     */
    internal var videoWidth = 0
    internal var videoHeight = 0
    internal var videoFps = 0
    internal var localVideoView: SendbirdVideoView? = null
    internal var remoteVideoView: SendbirdVideoView? = null

    fun setVideoEnabled(videoEnabled: Boolean): CallOptions {
        this.videoEnabled = videoEnabled
        return this
    }

    fun setAudioEnabled(audioEnabled: Boolean): CallOptions {
        this.audioEnabled = audioEnabled
        return this
    }

    fun setFrontCameraAsDefault(asDefault: Boolean): CallOptions {
        frontCamera = asDefault
        return this
    }

    /**
     * The views have no public way to be reset to null once set.
     */
    fun setLocalVideoView(videoView: SendbirdVideoView): CallOptions {
        localVideoView = videoView
        return this
    }

    fun setRemoteVideoView(videoView: SendbirdVideoView): CallOptions {
        remoteVideoView = videoView
        return this
    }
}
