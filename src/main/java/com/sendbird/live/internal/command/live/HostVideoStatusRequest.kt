/*
 * Builds the authenticated POST that turns a host's video on or off in a live event, and names
 * HostVideoStatusResponse as the type the reply is parsed into. The URL template is filled with
 * liveEventId and then hostId once, at construction, while the JSON body holding the on flag is
 * rebuilt on every read of payload.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.JsonObject
import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.HostRequest
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.CommandParser
import com.sendbird.webrtc.internal.command.Respondable

internal class HostVideoStatusRequest(
    liveEventId: String,
    hostId: String,
    private val on: Boolean
) : HostRequest(), Respondable<HostVideoStatusResponse> {
    override val url: String =
        String.format(API.LIVEEVENTS_LIVEEVENTID_HOSTS_HOSTID_VIDEO.publicUrl(), liveEventId, hostId)
    override val method = ApiRequest.HttpRequestMethod.POST
    override val isSessionTokenRequired = true

    override val payload: String get() {
        val payloadJson = JsonObject().apply {
            addProperty("on", on)
        }
        return CommandParser.gson.toJson(payloadJson)
    }

    override val responseClass: Class<HostVideoStatusResponse> get() = HostVideoStatusResponse::class.java
}
