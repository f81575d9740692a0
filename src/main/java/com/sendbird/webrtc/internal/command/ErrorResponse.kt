/*
 * Error reply read by Gson, usable as both a WebSocket response and an API response.
 */
package com.sendbird.webrtc.internal.command

import com.google.gson.annotations.SerializedName

internal class ErrorResponse(
        @SerializedName("request_id")
        override val requestId: String,
        @SerializedName("code")
        val code: Int,
        @SerializedName("message")
        val message: String?) : WebSocketResponse, ApiResponse {

    @SerializedName("type")
    var type: String? = null
        private set

    /**
     * Gson can use this no-argument constructor, so code stays -1 when JSON omits it.
     */
    constructor() : this("", -1, "")
}
