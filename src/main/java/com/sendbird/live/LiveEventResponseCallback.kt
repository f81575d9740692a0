package com.sendbird.live

import com.sendbird.live.internal.util.Response
import com.sendbird.webrtc.SendbirdException
import com.sendbird.webrtc.internal.command.Command

internal class LiveEventResponseCallback(private val handler: (Response<com.sendbird.webrtc.internal.command.Response>) -> Unit) : (Command?, SendbirdException?) -> Unit {
    override fun invoke(res: Command?, e: SendbirdException?) {
        // The type check runs before e is looked at, so a valid reply that arrives with an error
        // still counts as success.
        if (res is com.sendbird.webrtc.internal.command.Response) {
            handler.invoke(Response.Success(res))
        } else if (e != null) {
            handler.invoke(Response.Failure(e))
        } else {
            val sendbirdException = SendbirdException.getSendBirdException(1800208)
            handler.invoke(Response.Failure(sendbirdException))
        }
    }
}
