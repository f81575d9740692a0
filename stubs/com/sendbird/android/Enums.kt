// Stand-in for Sendbird Chat's public enums (com.sendbird.sdk:sendbird-chat, not served).
package com.sendbird.android

enum class LogLevel(val order: Int) { VERBOSE(0), DEBUG(1), INFO(2), WARN(3), ERROR(4), NONE(5) }

enum class ThreadOption { UI_THREAD, NEW_THREAD, HANDLER }

enum class ConnectionState { CONNECTING, OPEN, CLOSED }
