/*
 * Builds the authenticated POST that uploads one statistics log entry to the fixed path
 * /v1/sdk/logs. It implements ApiRequest directly instead of extending a live command base class.
 * The body is rebuilt on every payload read: a fixed log_group label plus log_data, which starts
 * from the common stat's JSON.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.JsonObject
import com.sendbird.live.internal.model.AudioStat
import com.sendbird.live.internal.model.CommonStat
import com.sendbird.live.internal.model.VideoStat
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.CommandParser
import com.sendbird.webrtc.internal.command.Respondable

internal class StatsLogRequest(
    private val commonStat: CommonStat,
    private val audioStat: AudioStat?,
    private val videoStat: VideoStat?
) : ApiRequest, Respondable<StatsLogResponse> {
    override val url: String = "/v1/sdk/logs"
    override val method = ApiRequest.HttpRequestMethod.POST
    override val isSessionTokenRequired = true

    override val payload: String get() {
        val payloadJson = JsonObject().apply {
            addProperty("log_group", "sdk_webrtc_statistics_v1.1")
            var logDataJson = commonStat.toJson()

            // Audio and video sections are nested inside log_data rather than at the top level,
            // and each is left out when its stat is null.
            audioStat?.let { logDataJson.add("audio", audioStat.toJson()) }
            videoStat?.let { logDataJson.add("video", videoStat.toJson()) }

            add("log_data", logDataJson)
        }
        return CommandParser.gson.toJson(payloadJson)
    }

    override val responseClass = StatsLogResponse::class.java
}
