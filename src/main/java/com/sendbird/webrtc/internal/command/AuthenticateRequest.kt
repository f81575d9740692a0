/*
 * Builds the login call for a user as a POST to a path holding the URL-encoded user id. The JSON
 * body carries the app id and, when given, the access token, and the reply is parsed as
 * AuthenticateResponse.
 */
package com.sendbird.webrtc.internal.command

import com.google.gson.JsonObject
import com.sendbird.live.internal.util.urlEncodeUTF8

internal class AuthenticateRequest(
    private val appId: String,
    private val userId: String,
    private val accessToken: String?
) : ApiRequest, Respondable<AuthenticateResponse> {
    /**
     * Sent without a session token, since none exists before login.
     */
    override val isSessionTokenRequired = false
    override val method: ApiRequest.HttpRequestMethod
        get() = ApiRequest.HttpRequestMethod.POST

    override val payload: String
        get() {
            return JsonObject().run {
                addProperty("app_id", appId)

                // Without an access token the body carries only app_id.
                accessToken?.let {
                    addProperty("access_token", it)
                }

                CommandParser.gson.toJson(this)
            }
        }

    override val responseClass: Class<AuthenticateResponse>
        get() = AuthenticateResponse::class.java

    override val url: String
        get() = "/v1/users/${userId.urlEncodeUTF8()}/login"
}
