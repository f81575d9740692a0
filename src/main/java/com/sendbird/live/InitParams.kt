/*
 * Carries the application ID and Android Context for initialization, with foreground off and log
 * level WARNING by default.
 */
package com.sendbird.live

import android.content.Context
import com.sendbird.webrtc.internal.util.LogLevel

data class InitParams(
    val applicationId: String,
    val context: Context,
) {
    var isForeground: Boolean = false
    var logLevel: LogLevel = LogLevel.WARNING
}
