/*
 * Passes the error of a failed custom items update to a CustomItemsHandler, with null items and
 * null keys.
 */
package com.sendbird.live

import com.sendbird.live.handler.CustomItemsHandler
import com.sendbird.live.internal.command.live.UpdateCustomItemsResponse
import com.sendbird.live.internal.util.Response

internal class LiveEventUpdateCustomItems32(private val response: Response<UpdateCustomItemsResponse>) : (CustomItemsHandler) -> Unit {

    override operator fun invoke(it: CustomItemsHandler) {
        // This cast throws ClassCastException if response is a Success.
        val error = (response as Response.Failure).e
        it.onResult(null, null, error)
    }
}
