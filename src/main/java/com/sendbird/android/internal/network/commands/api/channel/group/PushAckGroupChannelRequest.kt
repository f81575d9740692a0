/*
 * Reports to the push delivery endpoint that a notification arrived. The body sends its tracking
 * id and the device token. An optional temporary session key rides in a header, and no current
 * user is needed.
 */
package com.sendbird.android.internal.network.commands.api.channel.group

import com.sendbird.android.internal.network.commands.PostRequest
import com.sendbird.android.internal.network.commands.api.API
import com.sendbird.android.internal.utils.toRequestBody
import com.google.gson.JsonObject
import okhttp3.RequestBody

/**
 * Records delivery of the push notification.
 */
internal class PushAckGroupChannelRequest(
    private val pushToken: String,
    internal val pushTrackingId: String,
    private val tempSessionKey: String?
) : PostRequest {
    override val isCurrentUserRequired = false
    override val url: String = API.PUSH_DELIVERY.url(true)
    override val customHeader: Map<String, String>
        get() = if (tempSessionKey.isNullOrEmpty()) {
            emptyMap()
        } else {
            mapOf("Session-Key" to tempSessionKey)
        }

    override fun getRequestBody(): RequestBody = JsonObject().apply {
        addProperty("push_tracking_id", pushTrackingId)
        addProperty("device_token", pushToken)
    }.toRequestBody()
}
