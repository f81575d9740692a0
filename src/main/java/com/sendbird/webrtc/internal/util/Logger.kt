/*
 * Routes log messages to every registered listener whose level admits the message's severity. For
 * each such listener it also writes the message to Logcat under that listener's tag. DEBUG_ENABLED
 * lets every message through regardless of level.
 */
package com.sendbird.webrtc.internal.util

import android.util.Log

object Logger {
    internal var DEBUG_ENABLED = false

    private val listeners = mutableListOf<LogListener>()

    @JvmStatic
    internal fun d(message: String) {
        // With no listeners registered nothing is logged, not even to Logcat. With two passing
        // listeners, Logcat gets the line twice.
        for (listener in listeners) {
            // Enum ranges follow declaration order, so DEBUG..VERBOSE admits DEBUG and VERBOSE. A
            // listener at INFO skips this call unless DEBUG_ENABLED is set.
            if (listener.logLevel in LogLevel.DEBUG..LogLevel.VERBOSE || DEBUG_ENABLED) {
                listener.onLog(message)
                Log.d(listener.tag, message)
            }
        }
    }

    @JvmStatic
    internal fun e(message: String) {
        for (listener in listeners) {
            if (listener.logLevel in LogLevel.ERROR..LogLevel.VERBOSE || DEBUG_ENABLED) {
                listener.onLog(message)
                Log.e(listener.tag, message)
            }
        }
    }

    @JvmStatic
    internal fun i(message: String) {
        for (listener in listeners) {
            if (listener.logLevel in LogLevel.INFO..LogLevel.VERBOSE || DEBUG_ENABLED) {
                listener.onLog(message)
                Log.i(listener.tag, message)
            }
        }
    }

    @JvmStatic
    internal fun v(message: String) {
        for (listener in listeners) {
            if (listener.logLevel == LogLevel.VERBOSE || DEBUG_ENABLED) {
                listener.onLog(message)
                Log.v(listener.tag, message)
            }
        }
    }

    @JvmStatic
    internal fun w(message: String) {
        for (listener in listeners) {
            if (listener.logLevel in LogLevel.WARNING..LogLevel.VERBOSE || DEBUG_ENABLED) {
                listener.onLog(message)
                Log.w(listener.tag, message)
            }
        }
    }

    internal fun addListener(listener: LogListener) {
        listeners.add(listener)
    }
}
