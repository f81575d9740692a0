package com.sendbird.live

import com.sendbird.webrtc.AudioDevice
import com.sendbird.webrtc.VideoDevice

/**
 * Data class, so instances compare by value; every field is optional, with video and audio on by
 * default.
 */
data class MediaOptions(
    /** Video device type. */
    var videoDevice: VideoDevice? = null,
    /** Audio device type. */
    var audioDevice: AudioDevice? = null,
    /** Set the initial status of video. */
    var turnVideoOn: Boolean = true,
    /** Set the initial status of audio. */
    var turnAudioOn: Boolean = true,
    /** Target video quality constraints. */
    var videoQualityConstraints: VideoQualityConstraints? = null
)
