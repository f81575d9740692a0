package com.sendbird.live.handler

import com.sendbird.webrtc.SendbirdException

/**
 * Request callback which returns reaction counts, with keys and values as the reaction name and the count respectively
 */
interface ReactionCountHandler {
    /**
     * `onResult` method returns reaction counts or an error.
     *
     * @param counts [Map] Reaction counts.
     * @param e [SendbirdException] Exception which occurred during the request to get reaction counts.
     */
    fun onResult(counts: Map<String, Int>?, e: SendbirdException?)
}
