/*
 * Describes a POST to a host's alive endpoint in a live event, with the session token required and
 * AliveHostResponse as the reply type.
 */
package com.sendbird.live.internal.command.live

import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.HostRequest
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.Respondable

internal class AliveHostRequest(liveEventId: String, hostId: String) : HostRequest(),
    Respondable<AliveHostResponse> {
    override val method = ApiRequest.HttpRequestMethod.POST
    /**
     * The ids fill the template's placeholders in order: the event id first, then the host id.
     */
    override val url = API.LIVEEVENTS_LIVEEVENTID_HOSTS_HOSTID_ALIVE.publicUrl()
        .format(liveEventId, hostId)
    override val payload = "{}"
    override val isSessionTokenRequired = true
    override val responseClass = AliveHostResponse::class.java
}
