/*
 * Builds the PUT request that updates a live event's host user ids and title and uploads a cover
 * image file alongside them. The reply is parsed into UpdateLiveEventResponse. The URL is fixed
 * once, at construction, from the live event id. The payload getter builds new JSON on every read,
 * so later changes to params appear in each new read.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.JsonObject
import com.sendbird.live.LiveEventUpdateParams
import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.LiveEventFileRequest
import com.sendbird.live.internal.util.addIfNonNull
import com.sendbird.live.internal.util.urlEncodeUtf8
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.CommandParser
import com.sendbird.webrtc.internal.command.Respondable
import java.io.File

internal class UpdateLiveEventFileRequest(
    liveEventId: String,
    private val params: LiveEventUpdateParams,
    private val coverFile: File
) : LiveEventFileRequest(), Respondable<UpdateLiveEventResponse> {

    /**
     * The endpoint template is filled with liveEventId through String.format once, when the
     * request object is built, so the target event cannot change afterwards.
     */
    override val url: String = API.LIVEEVENTS_LIVEEVENTID.publicUrl().format(liveEventId)
    override val method: ApiRequest.HttpRequestMethod = ApiRequest.HttpRequestMethod.PUT
    override val isSessionTokenRequired: Boolean = true

    // region [Implementation LiveEventFileRequest]
    override val file: File
        get() = coverFile

    override val payload: String
        get() = CommandParser.gson.toJson(JsonObject().apply {
            // Host ids are URL-encoded only in this variant, and no cover_url key is sent, because
            // the cover is carried by the file property instead.
            addIfNonNull("user_ids_for_host", params.userIdsForHost.urlEncodeUtf8())
            addIfNonNull("title", params.title)
        })
    // endregion

    // region [Implementation Respondable]
    override val responseClass: Class<UpdateLiveEventResponse>
        get() = UpdateLiveEventResponse::class.java
    // endregion
}
