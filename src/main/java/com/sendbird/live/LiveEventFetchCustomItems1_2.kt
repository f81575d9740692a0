/*
 * Reports the exception of a Response.Failure as the third argument to a CustomItemsHandler, with
 * the first two null; a success makes the cast throw.
 */
package com.sendbird.live

import com.sendbird.live.handler.CustomItemsHandler
import com.sendbird.live.internal.command.live.GetCustomItemsResponse
import com.sendbird.live.internal.util.Response

private class LiveEventFetchCustomItems1_2(private val response: Response<GetCustomItemsResponse>) : (CustomItemsHandler) -> Unit {
    override fun invoke(it: CustomItemsHandler) = it.onResult(null, null, (response as Response.Failure).e)
}
