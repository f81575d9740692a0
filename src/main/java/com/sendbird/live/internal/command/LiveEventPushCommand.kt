/*
 * Base for live push commands; Gson fills these envelope fields from the flattened payload, and
 * the defaults stay when a field is absent.
 */
package com.sendbird.live.internal.command

import com.google.gson.annotations.SerializedName
import com.sendbird.webrtc.internal.command.WebSocketPushCommand

open class LiveEventPushCommand() : WebSocketPushCommand {
    @SerializedName("time_millis")
    var timeMillis: Long = 0
        private set

    @SerializedName("message_id")
    override val messageId: String = ""

    @SerializedName("live_event_id")
    val liveEventId: String = ""
}
