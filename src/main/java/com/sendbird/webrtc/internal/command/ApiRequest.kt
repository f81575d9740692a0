/*
 * Describes an HTTP API call: its method, relative url, session-token need and optional
 * short-lived token.
 */
package com.sendbird.webrtc.internal.command

internal interface ApiRequest : Request {
    val method: HttpRequestMethod
    val shortLivedToken: String?
        get() = null
    val url: String
    val isSessionTokenRequired: Boolean

    enum class HttpRequestMethod {
        GET,
        POST,
        PUT,
        DELETE
    }
}
