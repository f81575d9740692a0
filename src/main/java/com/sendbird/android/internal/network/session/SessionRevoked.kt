/*
 * Revoked-session outcome; the manager turns it into a session-closed notification.
 */
package com.sendbird.android.internal.network.session

import com.sendbird.android.exception.SendbirdException

internal data class SessionRevoked(val error: SendbirdException): SessionRefreshResult()
