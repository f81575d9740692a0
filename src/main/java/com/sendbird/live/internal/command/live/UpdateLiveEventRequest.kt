/*
 * Builds the PUT request that updates a live event's host user ids, title and cover URL as a JSON
 * body only, with no file. The reply is parsed into UpdateLiveEventResponse. It uses the same
 * endpoint and session-token rule as UpdateLiveEventFileRequest.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.JsonObject
import com.sendbird.live.LiveEventUpdateParams
import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.LiveEventRequest
import com.sendbird.live.internal.util.addIfNonNull
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.CommandParser
import com.sendbird.webrtc.internal.command.Respondable

internal class UpdateLiveEventRequest(
    liveEventId: String,
    private val params: LiveEventUpdateParams
) : LiveEventRequest(), Respondable<UpdateLiveEventResponse> {

    override val url: String = API.LIVEEVENTS_LIVEEVENTID.publicUrl().format(liveEventId)
    override val method: ApiRequest.HttpRequestMethod = ApiRequest.HttpRequestMethod.PUT
    override val isSessionTokenRequired: Boolean = true

    // region [Implementation LiveEventRequest]
    override val payload: String
        get() = CommandParser.gson.toJson(JsonObject().apply {
            // Host ids go out as given here, whereas the file variant URL-encodes them, so a
            // change to encoding in one variant does not reach the other.
            addIfNonNull("user_ids_for_host", params.userIdsForHost)
            addIfNonNull("title", params.title)
            // The cover is sent as a URL only in this variant.
            addIfNonNull("cover_url", params.coverUrl)
        })
    // endregion

    // region [Implementation Respondable]
    override val responseClass: Class<UpdateLiveEventResponse>
        get() = UpdateLiveEventResponse::class.java
    // endregion
}
