package com.sendbird.live.handler

import com.sendbird.live.LiveEvent
import com.sendbird.webrtc.SendbirdException

/**
 * LiveEvent operation completion callback interface.
 */
fun interface LiveEventHandler {
    /**
     * `onResult` method returns a specific event, or an error if the request failed.
     *
     * @param event [LiveEvent] Event.
     * @param e     [SendbirdException] Exception which occurred during the request.
     */
    fun onResult(event: LiveEvent?, e: SendbirdException?)
}
