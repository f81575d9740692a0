package com.sendbird.live

import com.sendbird.live.handler.CustomItemsHandler
import com.sendbird.live.internal.command.live.DeleteCustomItemsResponse
import com.sendbird.live.internal.util.Response

internal class DeleteAllCustomItemsFailureCallback(private val response: Response<DeleteCustomItemsResponse>) :
    (CustomItemsHandler) -> Unit {
    override fun invoke(it: CustomItemsHandler) {
        // The response must be a Response.Failure, or this cast throws.
        it.onResult(null, null, (response as Response.Failure).e)
    }
}
