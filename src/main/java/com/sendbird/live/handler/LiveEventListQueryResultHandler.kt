package com.sendbird.live.handler

import com.sendbird.live.LiveEvent
import com.sendbird.webrtc.SendbirdException

/**
 * Request callback interface which returns a list of live events.
 */
fun interface LiveEventListQueryResultHandler {
    /**
     * `onResult` method returns events or an error.
     *
     * @param events   [MutableList]<[LiveEvent]> Event list.
     * @param e      [SendbirdException] Exception which occurred during the request to list events.
     */
    fun onResult(events: List<LiveEvent>?, e: SendbirdException?)
}
