// Stand-in for Sendbird Chat's socket commands used by session refresh (not served).
package com.sendbird.android.internal.network.commands.ws

import com.google.gson.JsonObject
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.internal.auth.LoginInfo
import com.sendbird.android.internal.network.commands.Command

/** The service says the session key expired (reason is its error code). */
class SessionExpiredCommand(val reason: Int) : Command

/** A login request on the socket. */
class LogiCommand(val authToken: String?, val expiringSession: Boolean) : Command

/** The answer to a login on the socket. */
sealed class LogiEventCommand : ReceiveSBCommand(CommandType.LOGI, JsonObject()) {
    class Succeeded(val loginInfo: LoginInfo) : LogiEventCommand()
    class Failed(val exception: SendbirdException) : LogiEventCommand()
}
