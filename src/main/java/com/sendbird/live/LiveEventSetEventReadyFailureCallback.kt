/*
 * Holds a ready-event response and, when invoked, casts it to Response.Failure and passes its
 * exception e to onResult. It must therefore only be built from a failed response.
 */
package com.sendbird.live

import com.sendbird.live.internal.command.live.ReadyLiveEventResponse
import com.sendbird.live.internal.util.Response
import com.sendbird.webrtc.handler.CompletionHandler
import kotlin.jvm.internal.Lambda

internal class LiveEventSetEventReadyFailureCallback(private val response: Response<ReadyLiveEventResponse>) : Lambda<Unit>(1), (CompletionHandler) -> Unit {
    override fun invoke(handler: CompletionHandler) {
        handler.onResult((response as Response.Failure).e)
    }
}
