package com.sendbird.live.internal.command

import com.google.gson.annotations.SerializedName as b_2
import com.sendbird.webrtc.internal.command.WebSocketPushCommand

/**
 * Fields are read from the flat payload CommandFactory builds, with time_millis and message_id
 * copied from the envelope.
 */
open class LiveEventPushCommand() : WebSocketPushCommand {
    @b_2("time_millis")
    var timeMillis: Long = 0
        private set

    @b_2("message_id")
    override val messageId: String = ""

    @b_2("live_event_id")
    val liveEventId: String = ""
}
