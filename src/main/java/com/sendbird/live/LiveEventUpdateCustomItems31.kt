/*
 * Passes the result of a successful custom items update to a CustomItemsHandler: the resulting
 * items, the updated keys and a null error.
 */
package com.sendbird.live

import com.sendbird.live.handler.CustomItemsHandler
import com.sendbird.live.internal.command.live.UpdateCustomItemsResponse
import com.sendbird.live.internal.util.Response

internal class LiveEventUpdateCustomItems31(private val response: Response<UpdateCustomItemsResponse>) : (CustomItemsHandler) -> Unit {

    override operator fun invoke(it: CustomItemsHandler) {
        // Both casts assume a Response.Success; if this is built with a Failure, invoke throws
        // ClassCastException.
        val customItems = (response as Response.Success<UpdateCustomItemsResponse>).value.customItems
        val updatedKeys = (response as Response.Success<UpdateCustomItemsResponse>).value.updatedKeys
        it.onResult(customItems, updatedKeys, null)
    }
}
