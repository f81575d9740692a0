// Stand-in for Sendbird WebRTC's video view (com.sendbird.sdk:sendbird-webrtc, not served): a
// renderer, not rebuilt; the org.webrtc stand-in view, which draws nothing.
package com.sendbird.webrtc

import android.content.Context
import android.util.AttributeSet
import org.webrtc.SurfaceViewRenderer

open class SendbirdVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SurfaceViewRenderer(context, attrs)
