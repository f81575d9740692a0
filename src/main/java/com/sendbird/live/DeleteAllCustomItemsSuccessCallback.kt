package com.sendbird.live

import com.sendbird.live.handler.CustomItemsHandler
import com.sendbird.live.internal.command.live.DeleteCustomItemsResponse
import com.sendbird.live.internal.util.Response

internal class DeleteAllCustomItemsSuccessCallback(private val response: Response<DeleteCustomItemsResponse>) : (CustomItemsHandler) -> Unit {
    override fun invoke(it: CustomItemsHandler) {
        // After the cast in the first argument, Kotlin smart-casts response, so the second
        // argument reads value without casting again.
        it.onResult(
            (response as Response.Success<DeleteCustomItemsResponse>).value.customItems,
            response.value.deletedKeys,
            null
        )
    }
}
