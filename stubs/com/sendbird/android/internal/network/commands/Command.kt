// Stand-in for Sendbird Chat's internal command types (not served): the events the SDK copy's
// components react to. The in-process chat replacement has no socket, so commands come only from
// SDK calls made in process.
package com.sendbird.android.internal.network.commands

import com.google.gson.JsonObject

interface Command {
    val isUsingWebSocket: Boolean get() = false
}


