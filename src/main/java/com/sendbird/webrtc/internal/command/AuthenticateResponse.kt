package com.sendbird.webrtc.internal.command

import com.google.gson.annotations.SerializedName as b_2
import com.sendbird.live.internal.model.User

/**
 * Filled by JSON deserialization from the annotated keys. Setters are private, so values come only
 * from the response.
 */
internal class AuthenticateResponse : ApiResponse {
    @b_2("user")
    var currentUser: User? = null
        private set

    @b_2("sbcall_session_token")
    var sessionToken: String? = null
        private set

    @b_2("stats_interval")
    var statsInterval: Int? = null
        private set
}
