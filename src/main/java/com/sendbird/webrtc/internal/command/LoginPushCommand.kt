/*
 * Push command read by Gson; result and type stay null unless JSON supplies them, since their
 * setters are private.
 */
package com.sendbird.webrtc.internal.command

import com.google.gson.annotations.SerializedName

internal class LoginPushCommand : WebSocketPushCommand {
    @SerializedName("result")
    var result: String? = null
        private set

    @SerializedName("type")
    var type: String? = null
        private set

    override val messageId: String = ""

}
