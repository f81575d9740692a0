package com.sendbird.android.channel

import app.util.AppUtils
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.CompletionHandler

/**
 * Result of a chat message delete from the all-chat menu (kind 3): the list follows the channel's
 * delete event, so only a failure is noted.
 */
class r_2(private val owner: Any, private val kind: Int) : CompletionHandler {
    override fun onResult(e: SendbirdException?) {
        if (e != null) AppUtils.logError("deleteMessage fail / ${e.message}", "max")
    }
}
