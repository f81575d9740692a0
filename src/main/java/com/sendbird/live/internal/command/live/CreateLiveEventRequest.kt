/*
 * Builds the JSON-only create-live-event POST, where any cover is referenced by coverUrl rather
 * than uploaded. The body is assembled from LiveEventCreateParams plus the current user's id, and
 * the reply is typed as CreateLiveEventResponse.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.JsonObject
import com.sendbird.android.user.User
import com.sendbird.live.LiveEventCreateParams
import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.LiveEventRequest
import com.sendbird.live.internal.util.addIfNonNull
import com.sendbird.live.internal.util.addIfNotEmpty
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.CommandParser
import com.sendbird.webrtc.internal.command.Respondable

internal class CreateLiveEventRequest(
    private val liveEventCreateParams: LiveEventCreateParams,
    private val user: User,
) : LiveEventRequest(), Respondable<CreateLiveEventResponse> {
    override val url: String = API.LIVEEVENTS.publicUrl()
    override val method: ApiRequest.HttpRequestMethod = ApiRequest.HttpRequestMethod.POST

    /**
     * The getter builds a new body on each read.
     */
    override val payload: String
        get() = JsonObject().apply {
            // The host list gets the current user appended only when that user is missing. With
            // user "c", ["a"] becomes ["a", "c"], while ["c", "a"] is sent unchanged with its
            // order kept.
            addProperty("type", liveEventCreateParams.type.value)
            // The current user is always included among the hosts
            liveEventCreateParams.userIdsForHost
                .let { if (it.contains(user.userId)) { it } else { it.plus(user.userId) } }
                .also { addIfNonNull("user_ids_for_host", it) }
            addIfNonNull("title", liveEventCreateParams.title)
            addIfNonNull("cover_url", liveEventCreateParams.coverUrl)
            addIfNotEmpty("custom_items", liveEventCreateParams.customItems)
        }.let { CommandParser.gson.toJson(it) }

    override val isSessionTokenRequired: Boolean = true
    override val responseClass: Class<CreateLiveEventResponse>
        get() = CreateLiveEventResponse::class.java
}
