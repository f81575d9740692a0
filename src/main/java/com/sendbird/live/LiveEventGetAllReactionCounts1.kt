/*
 * Answers a ReactionCountHandler with a null result and the SendbirdException that
 * getSendBirdException builds for a fixed code.
 */
package com.sendbird.live

import com.sendbird.live.handler.ReactionCountHandler
import com.sendbird.webrtc.SendbirdException

private object LiveEventGetAllReactionCounts1 : (ReactionCountHandler) -> Unit {
    override fun invoke(it: ReactionCountHandler) = it.onResult(null, SendbirdException.getSendBirdException(2800901))
}
