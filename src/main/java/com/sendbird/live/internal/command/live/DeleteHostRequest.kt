/*
 * Builds the DELETE that removes a host from a live event. The event and host ids are formatted
 * into the URL in that order at construction, and the reply is typed as DeleteHostResponse and
 * needs a session token.
 */
package com.sendbird.live.internal.command.live

import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.HostRequest
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.Respondable

internal class DeleteHostRequest(
    liveEventId: String,
    hostId: String,
) : HostRequest(), Respondable<DeleteHostResponse> {
    override val url: String = API.LIVEEVENTS_LIVEEVENTID_HOSTS_HOSTID.publicUrl()
        .format(liveEventId, hostId)
    override val method: ApiRequest.HttpRequestMethod = ApiRequest.HttpRequestMethod.DELETE
    override val payload: String = "{}" // Empty JSON object

    override val isSessionTokenRequired: Boolean = true
    override val responseClass: Class<DeleteHostResponse>
        get() = DeleteHostResponse::class.java
}
