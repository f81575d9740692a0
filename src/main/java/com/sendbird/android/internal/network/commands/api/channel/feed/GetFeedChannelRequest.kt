/*
 * Fetches one feed channel through the group channel endpoint. The encoded channel URL goes into
 * the path, and fixed query flags ask for member, read-receipt and delivery-receipt data.
 */
package com.sendbird.android.internal.network.commands.api.channel.feed

import com.sendbird.android.internal.network.commands.GetRequest
import com.sendbird.android.internal.network.commands.api.API
import com.sendbird.android.internal.utils.urlEncodeUtf8

internal class GetFeedChannelRequest(
    val channelUrl: String,
    val isInternal: Boolean
) : GetRequest {
    override val isCurrentUserRequired: Boolean = false

    /**
     * isInternal also picks which variant of the endpoint URL is built.
     */
    override val url: String = String.format(
        API.GROUPCHANNELS_CHANNELURL.url(isInternal),
        channelUrl.urlEncodeUtf8()
    )

    /**
     * Logging is off exactly when the request is internal.
     */
    override val logEnabled: Boolean = !isInternal

    override val params: Map<String, String>
        get() = mutableMapOf<String, String>().apply {
            put("member", "true")
            put("show_read_receipt", "true")
            put("show_delivery_receipt", "true")
            put("is_feed_channel", "true")
        }
}
