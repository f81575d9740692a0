// Stand-in for Sendbird Chat's connection-state commands (not served): the events the SDK copy's
// session manager reacts to.
package com.sendbird.android.internal.network.commands.internal

import com.sendbird.android.internal.constant.Service
import com.sendbird.android.internal.network.commands.Command
import com.sendbird.android.internal.network.connection.LogoutReason

class AuthenticatingCommand(val userId: String, val authToken: String?) : Command

class AuthenticatedCommand(val userId: String, val sessionKey: String?, val services: List<Service>) : Command

class ReconnectingCommand : Command

object ExternalDisconnectedCommand : Command

class InternalDisconnectedCommand(val reason: String? = null) : Command

class AuthApiFailedCommand(val reason: String? = null) : Command

class LogoutCommand(val reason: LogoutReason) : Command
