/*
 * Builds the POST login request that sends an app ID and an optional access token, with the reply
 * parsed as AuthenticateResponse.
 */
package com.sendbird.live.internal.command

import com.google.gson.JsonObject
import com.sendbird.live.internal.util.urlEncodeUTF8
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.CommandParser
import com.sendbird.webrtc.internal.command.Respondable

internal class AuthenticateRequest(
    private val appId: String,
    private val userId: String,
    private val accessToken: String?
) : ApiRequest, Respondable<AuthenticateResponse> {
    override val method: ApiRequest.HttpRequestMethod = ApiRequest.HttpRequestMethod.POST
    /**
     * Login runs before a session token exists, so this stays false, and the private setter keeps
     * outside code from changing it.
     */
    override var isSessionTokenRequired: Boolean = false
        private set
    override val responseClass: Class<AuthenticateResponse> get() = AuthenticateResponse::class.java
    /**
     * The user ID is URL-encoded before substitution, so spaces or slashes cannot break the path.
     */
    override val url: String get() = API.USER_USERID_LOGIN.publicUrl().format(userId.urlEncodeUTF8())
    override val payload: String get() {
        return JsonObject().apply {
            addProperty("app_id", appId)
            // With no token, the key is left out entirely rather than sent as null.
            accessToken?.let { addProperty("access_token", accessToken) }
        }.let { CommandParser.gson.toJson(it) }
    }
}
