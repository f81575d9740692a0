// Stand-in for Sendbird WebRTC's recording helper (not served).
package com.sendbird.webrtc.internal.util

import com.sendbird.webrtc.RecordingOptions

/** Whether a recording of this type takes a video track. */
internal fun isVideoCallRequired(type: RecordingOptions.RecordingType): Boolean =
    type.name.contains("VIDEO")
