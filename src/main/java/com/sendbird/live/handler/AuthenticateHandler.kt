/*
 * Callback that delivers the authenticated user or the exception from a failed attempt.
 */
package com.sendbird.live.handler

import com.sendbird.android.user.User
import com.sendbird.webrtc.SendbirdException

interface AuthenticateHandler {
    fun onResult(user: User?, e: SendbirdException?)
}
