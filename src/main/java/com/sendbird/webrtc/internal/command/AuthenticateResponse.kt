/*
 * Holds the login reply that Gson fills by reflection: user, session token and stats interval,
 * with setters private so callers only read them.
 */
package com.sendbird.webrtc.internal.command

import com.google.gson.annotations.SerializedName
import com.sendbird.live.internal.model.User

internal class AuthenticateResponse : ApiResponse {
    @SerializedName("user")
    var currentUser: User? = null
        private set

    @SerializedName("sbcall_session_token")
    var sessionToken: String? = null
        private set

    @SerializedName("stats_interval")
    var statsInterval: Int? = null
        private set
}
