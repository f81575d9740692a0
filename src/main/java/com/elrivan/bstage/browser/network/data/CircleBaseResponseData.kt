package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep
import java.io.Serializable

/** A circle room as the create, entrance and mode calls return it: its chat and its lives. */
@Keep
data class CircleBaseResponseData(
    val id: String,
    val mode: String?,
    val chat: Chat,
    var lives: ArrayList<Live>? = null,
    var theme: String? = null,
    val showParticipantCount: Boolean = false,
    val availableLiveRoomPlatformType: String? = null,
) : Serializable {
    @Keep
    data class Chat(
        val id: String?,
        val appId: String?,
        val host: Boolean,
        val platformType: String?,
        val token: String?,
        val userId: String?,
        val channelId: String? = null,
    ) : Serializable

    @Keep
    data class Live(
        val appId: String?,
        val host: Boolean,
        var liveEventId: String?,
        val platformType: String?,
        var token: String?,
        val userId: String?,
        var playbackUrl: String? = null,
        var mute: List<String>? = null,
        var screenOrientationType: String? = null,
        val id: String? = null,
        /** The ingest (RTMPS) endpoint a host broadcasts to, with token as the stream key. */
        var transmissionUrl: String? = null,
    ) : Serializable
}
