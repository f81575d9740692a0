// Stand-in for Sendbird Chat's logout reasons (not served).
package com.sendbird.android.internal.network.connection

enum class LogoutReason { NORMAL, SESSION_TOKEN_REVOKED, USER_DEACTIVATED, INVALID_TOKEN }
