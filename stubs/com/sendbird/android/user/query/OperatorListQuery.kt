// Stand-in for Sendbird Chat's OperatorListQuery (not served): pages through the channel's
// operators as the chat replacement holds them.
package com.sendbird.android.user.query

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.handler.UsersHandler
import com.sendbird.android.internal.main.ChatServer
import com.sendbird.android.params.OperatorListQueryParams

class OperatorListQuery internal constructor(private val channel: BaseChannel, private val params: OperatorListQueryParams) {
    private var offset = 0
    var hasNext: Boolean = true
        private set
    var isLoading: Boolean = false
        private set

    fun next(handler: UsersHandler?) {
        val all = channel.operators
        val page = all.drop(offset).take(params.limit)
        offset += page.size
        hasNext = offset < all.size
        ChatServer.post { handler?.onResult(page, null) }
    }
}
