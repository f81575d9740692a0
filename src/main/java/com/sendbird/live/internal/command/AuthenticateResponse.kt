/*
 * Holds the login reply as filled in by Gson; the session token and stats interval stay null when
 * the JSON omits them.
 */
package com.sendbird.live.internal.command

import com.google.gson.annotations.SerializedName
import com.sendbird.webrtc.internal.command.ApiResponse

internal class AuthenticateResponse : ApiResponse {
    @SerializedName("sbcall_session_token")
    var sessionToken: String? = null
        private set

    @SerializedName("stats_interval")
    var statsInterval: Int? = null
        private set
}
