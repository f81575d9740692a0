package com.sendbird.webrtc.internal.command

import com.google.gson.annotations.SerializedName as b_2

internal class LoginPushCommand : WebSocketPushCommand {
    @b_2("result")
    var result: String? = null
        private set

    @b_2("type")
    var type: String? = null
        private set

    /**
     * Fixed as an empty string for every instance of this command.
     */
    override val messageId: String = ""

}
