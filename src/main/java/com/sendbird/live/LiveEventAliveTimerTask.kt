/*
 * On each timer run, casts the stored request to Request and sends it through the event's command
 * sender, with the handler wrapped in a LiveEventResponseCallback.
 */
package com.sendbird.live

import com.sendbird.webrtc.internal.command.Request
import java.util.TimerTask

internal class LiveEventAliveTimerTask(
    private val event: LiveEvent,
    private val requestInlined: Any?,
    private val responseHandler: (com.sendbird.live.internal.util.Response<com.sendbird.webrtc.internal.command.Response>) -> Unit
): TimerTask() {
    override fun run() {
        event.commandSender.send(requestInlined as Request, LiveEventResponseCallback(responseHandler))
    }
}
