/*
 * Sends requests with reply callbacks, sets the session token and clears the connection;
 * connectWebSocket does nothing by default.
 */
package com.sendbird.live.internal.client

import com.sendbird.webrtc.SendbirdException
import com.sendbird.webrtc.internal.command.Command
import com.sendbird.webrtc.internal.command.Request

internal interface CommandSender {
    fun clear()
    fun connectWebSocket() {}
    fun send(request: Request?, callback: ((Command?, SendbirdException?) -> Unit)?)
    fun setSessionToken(sessionToken: String)
}
