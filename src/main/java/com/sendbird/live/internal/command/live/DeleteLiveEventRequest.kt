/*
 * Builds the DELETE for a whole live event. The id is formatted into the URL once, the body is a
 * fixed empty object, and the reply is typed as DeleteLiveEventResponse, which carries the event
 * back.
 */
package com.sendbird.live.internal.command.live

import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.LiveEventRequest
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.Respondable

internal class DeleteLiveEventRequest(liveEventId: String) : LiveEventRequest(), Respondable<DeleteLiveEventResponse> {
    override val url: String = API.LIVEEVENTS_LIVEEVENTID.publicUrl().format(liveEventId)
    override val method: ApiRequest.HttpRequestMethod = ApiRequest.HttpRequestMethod.DELETE
    override val payload: String = "{}" // Empty JSON object

    override val isSessionTokenRequired: Boolean = true
    override val responseClass: Class<DeleteLiveEventResponse>
        get() = DeleteLiveEventResponse::class.java
}
