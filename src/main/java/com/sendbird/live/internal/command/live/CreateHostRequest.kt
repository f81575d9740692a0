/*
 * Builds a POST that creates a host in a live event, sending its starting audio and video on/off
 * flags as JSON booleans; a session token is required and the reply maps to CreateHostResponse.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.JsonObject
import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.HostRequest
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.CommandParser
import com.sendbird.webrtc.internal.command.Respondable

internal class CreateHostRequest(
    liveEventId: String,
    private val isAudioOn: Boolean,
    private val isVideoOn: Boolean
) : HostRequest(), Respondable<CreateHostResponse> {
    override val method = ApiRequest.HttpRequestMethod.POST
    override val url = API.LIVEEVENTS_LIVEEVENTID_HOSTS.publicUrl().format(liveEventId)
    /**
     * Built on each read, so audio on and video off gives
     * {"is_audio_on":true,"is_video_on":false}.
     */
    override val payload: String
        get() {
            val body = JsonObject().apply {
                addProperty("is_audio_on", isAudioOn)
                addProperty("is_video_on", isVideoOn)
            }
            return CommandParser.gson.toJson(body)
        }
    override val isSessionTokenRequired = true
    override val responseClass = CreateHostResponse::class.java
}
