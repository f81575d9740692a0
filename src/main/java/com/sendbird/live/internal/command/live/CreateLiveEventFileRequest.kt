/*
 * Builds the create-live-event POST for the variant that uploads a cover image as a file. The JSON
 * fields come from LiveEventCreateParams and the current user, while the image is handed out
 * separately through the file property. The reply is typed as CreateLiveEventResponse, and a
 * session token is required.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.JsonObject
import com.sendbird.android.user.User
import com.sendbird.live.LiveEventCreateParams
import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.LiveEventFileRequest
import com.sendbird.live.internal.util.addIfNonNull
import com.sendbird.live.internal.util.addIfNotEmpty
import com.sendbird.live.internal.util.urlEncodeUtf8
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.CommandParser
import com.sendbird.webrtc.internal.command.Respondable
import java.io.File

internal class CreateLiveEventFileRequest(
    private val liveEventCreateParams: LiveEventCreateParams,
    private val coverFile: File,
    private val user: User,
) : LiveEventFileRequest(), Respondable<CreateLiveEventResponse> {
    override val url: String = API.LIVEEVENTS.publicUrl()
    override val method: ApiRequest.HttpRequestMethod = ApiRequest.HttpRequestMethod.POST

    /**
     * The getter rebuilds the body on every read, so it reflects the params as they are at that
     * moment. No cover_url is sent here, since the cover travels as the file. distinct() keeps
     * first occurrences, so hosts ["c", "a"] with current user "c" send ["c", "a"].
     */
    override val payload: String
        get() = JsonObject().apply {
            addProperty("type", liveEventCreateParams.type.value)
            // The current user is always added to the host list. With hosts ["a", "b"] and current
            // user "c", ["a", "b", "c"] is sent.
            val userIdsForHost = liveEventCreateParams.userIdsForHost
            // An empty list leaves the current user as the only host
            addIfNonNull(
                "user_ids_for_host",
                (userIdsForHost + user.userId).distinct().urlEncodeUtf8()
            )
            addIfNonNull("title", liveEventCreateParams.title)
            // Custom items pass through urlEncodeUtf8 here, as the host ids do, whereas the
            // JSON-only request sends them as given.
            addIfNotEmpty("custom_items", liveEventCreateParams.customItems.urlEncodeUtf8())
        }.let { CommandParser.gson.toJson(it) }

    override val file: File
        get() = coverFile
    override val isSessionTokenRequired: Boolean = true
    override val responseClass: Class<CreateLiveEventResponse>
        get() = CreateLiveEventResponse::class.java
}
