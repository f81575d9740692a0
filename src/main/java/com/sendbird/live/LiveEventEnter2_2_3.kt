/*
 * Forwards the exception of a Response.Failure to a CompletionHandler; a response of any other
 * kind makes the cast throw on invoke.
 */
package com.sendbird.live

import com.sendbird.live.internal.command.live.CreateParticipantResponse
import com.sendbird.live.internal.util.Response
import com.sendbird.webrtc.handler.CompletionHandler

private class LiveEventEnter2_2_3(private val response: Response<CreateParticipantResponse>): (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) = it.onResult((response as Response.Failure).e)
}
