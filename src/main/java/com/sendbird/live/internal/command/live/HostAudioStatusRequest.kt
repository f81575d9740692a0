/*
 * Describes an authenticated POST that switches a host's audio on or off in a live event. The body
 * is a JSON object with a single on flag, and the reply is parsed as HostAudioStatusResponse.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.JsonObject
import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.HostRequest
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.CommandParser
import com.sendbird.webrtc.internal.command.Respondable

internal class HostAudioStatusRequest(liveEventId: String, hostId: String, private val on: Boolean) : HostRequest(),
    Respondable<HostAudioStatusResponse> {
    override val responseClass: Class<HostAudioStatusResponse>
        get() = HostAudioStatusResponse::class.java

    override val url: String =
        String.format(API.LIVEEVENTS_LIVEEVENTID_HOSTS_HOSTID_AUDIO.publicUrl(), liveEventId, hostId)

    override val method: ApiRequest.HttpRequestMethod
        get() = ApiRequest.HttpRequestMethod.POST

    override val isSessionTokenRequired: Boolean = true

    /**
     * The payload is rebuilt on every read from the on field and serialized with the shared Gson
     * instance; for example, on = false yields {"on":false}.
     */
    override val payload: String
        get() {
            val json = JsonObject().apply {
                addProperty("on", on)
            }
            return CommandParser.gson.toJson(json)
        }
}
