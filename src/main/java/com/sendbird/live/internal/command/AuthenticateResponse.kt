package com.sendbird.live.internal.command

import com.google.gson.annotations.SerializedName as b_2
import com.sendbird.webrtc.internal.command.ApiResponse

/**
 * Both values stay null unless the response carries them.
 */
internal class AuthenticateResponse : ApiResponse {
    @b_2("sbcall_session_token")
    var sessionToken: String? = null
        private set

    @b_2("stats_interval")
    var statsInterval: Int? = null
        private set
}
