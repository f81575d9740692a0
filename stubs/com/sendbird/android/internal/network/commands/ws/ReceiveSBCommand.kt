// Stand-in for Sendbird Chat's received socket command (not served): a command type and its JSON
// body, as the in-process chat replacement would hand them on.
package com.sendbird.android.internal.network.commands.ws

import com.google.gson.JsonObject
import com.sendbird.android.internal.network.commands.Command

enum class CommandType { MESG, FILE, ADMM, READ, DLVR, EROR, LOGI, PING, PONG }

open class ReceiveSBCommand(val commandType: CommandType, val json: JsonObject) : Command
