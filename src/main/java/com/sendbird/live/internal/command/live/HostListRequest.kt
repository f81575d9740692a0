/*
 * Describes an authenticated GET that lists the hosts of one live event. It sends an empty JSON
 * object and parses the reply as HostListResponse.
 */
package com.sendbird.live.internal.command.live

import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.HostRequest
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.Respondable

internal class HostListRequest(liveEventId: String) : HostRequest(), Respondable<HostListResponse> {
    override val responseClass: Class<HostListResponse>
        get() = HostListResponse::class.java

    /**
     * The live event id fills the template's single placeholder when the request is created.
     */
    override val url: String = String.format(API.LIVEEVENTS_LIVEEVENTID_HOSTS.publicUrl(), liveEventId)

    override val method: ApiRequest.HttpRequestMethod = ApiRequest.HttpRequestMethod.GET

    override val isSessionTokenRequired: Boolean = true

    override val payload: String = "{}"
}
