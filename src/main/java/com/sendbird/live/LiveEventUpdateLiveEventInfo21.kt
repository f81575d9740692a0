/*
 * Reports a successful live event update by passing the event and a null error to the handler.
 */
package com.sendbird.live

import com.sendbird.live.handler.LiveEventHandler

internal class LiveEventUpdateLiveEventInfo21(private val liveEvent: LiveEvent) : (LiveEventHandler) -> Unit {

    override operator fun invoke(it: LiveEventHandler) {
        it.onResult(liveEvent, null)
    }
}
