/*
 * Builds a PUT that marks messages as read in a group channel. The channel URL is encoded into the
 * path, and the JSON body carries the current user's id and any given message ids.
 */
package com.sendbird.android.internal.network.commands.api.channel.group

import com.sendbird.android.internal.network.commands.PutRequest
import com.sendbird.android.internal.network.commands.api.API
import com.sendbird.android.internal.utils.addIfNonNull
import com.sendbird.android.internal.utils.addIfNotEmpty
import com.sendbird.android.internal.utils.toRequestBody
import com.sendbird.android.internal.utils.urlEncodeUtf8
import com.google.gson.JsonObject
import okhttp3.RequestBody
import com.sendbird.android.user.User

/**
 * Marks messages as read in a channel.
 */
internal class MarkAsReadRequest(
    val channelUrl: String,
    override val currentUser: User?,
    val messageIds: List<Long> = emptyList()
) : PutRequest {
    /**
     * The current user is required here because the body's user_id is taken from it.
     */
    override val isCurrentUserRequired = true
    override val url: String = String.format(
        API.GROUPCHANNELS_CHANNELURL_MESSAGES_MARKASREAD.publicUrl(),
        channelUrl.urlEncodeUtf8()
    )

    override fun getRequestBody(): RequestBody = JsonObject().apply {
        // A null user or user id goes through addIfNonNull instead of being written directly.
        addIfNonNull("user_id", currentUser?.userId)
        // With the default empty list, the ids go through addIfNotEmpty rather than always being
        // sent.
        addIfNotEmpty("message_ids", messageIds)
    }.toRequestBody()
}
