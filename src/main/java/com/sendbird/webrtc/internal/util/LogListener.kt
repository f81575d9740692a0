/*
 * A log sink with its own level threshold and tag.
 */
package com.sendbird.webrtc.internal.util

internal interface LogListener {
    var logLevel: LogLevel
    var tag: String
    fun onLog(message: String)
}
