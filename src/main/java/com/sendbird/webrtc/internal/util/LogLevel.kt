/*
 * Log verbosity levels, ordered NONE to VERBOSE, printed as lowercase names.
 */
package com.sendbird.webrtc.internal.util

import java.util.Locale

enum class LogLevel {
    NONE,
    ERROR,
    WARNING,
    INFO,
    DEBUG,
    VERBOSE;

    override fun toString(): String = super.toString().lowercase(Locale.getDefault())
}
