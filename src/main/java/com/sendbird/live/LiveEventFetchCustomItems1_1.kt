/*
 * Hands a CustomItemsHandler the customItems of a Response.Success, with null for its other two
 * arguments; any other response makes the cast throw on invoke.
 */
package com.sendbird.live

import com.sendbird.live.handler.CustomItemsHandler
import com.sendbird.live.internal.command.live.GetCustomItemsResponse
import com.sendbird.live.internal.util.Response

private class LiveEventFetchCustomItems1_1(private val response: Response<GetCustomItemsResponse>) : (CustomItemsHandler) -> Unit {
    override fun invoke(it: CustomItemsHandler) = it.onResult((response as Response.Success).value.customItems, null, null)
}
