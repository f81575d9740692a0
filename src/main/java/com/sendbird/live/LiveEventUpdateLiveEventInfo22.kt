/*
 * Passes the error of a failed live event update to a LiveEventHandler, with a null event.
 */
package com.sendbird.live

import com.sendbird.live.handler.LiveEventHandler
import com.sendbird.live.internal.command.live.UpdateLiveEventResponse
import com.sendbird.live.internal.util.Response

internal class LiveEventUpdateLiveEventInfo22(private val response: Response<UpdateLiveEventResponse>) : (LiveEventHandler) -> Unit {

    override operator fun invoke(it: LiveEventHandler) {
        // This cast throws ClassCastException if response is a Success.
        val error = (response as Response.Failure).e
        it.onResult(null, error)
    }
}
