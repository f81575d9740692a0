package com.sendbird.webrtc.internal.command

import com.google.gson.annotations.SerializedName as b_2

internal class ErrorResponse(
        @b_2("request_id")
        override val requestId: String,
        @b_2("code")
        val code: Int,
        @b_2("message")
        val message: String?) : WebSocketResponse, ApiResponse {

    @b_2("type")
    var type: String? = null
        private set

    /**
     * The no-arg form sets requestId and message to empty strings and code to -1.
     */
    constructor() : this("", -1, "")
}
