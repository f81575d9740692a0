package com.sendbird.live.handler

import com.sendbird.webrtc.SendbirdException

/**
 * Request callback which returns custom items and partially failed keys.
 */
interface CustomItemsHandler {
    /**
     * `onResult` method returns custom items, partially failed keys and an error.
     *
     * @param items [Map] Custom items.
     * @param failedKeys [MutableList]<[String]> List of partially failed keys.
     * @param e [SendbirdException] Exception which occurred during the request.
     */
    fun onResult(
        items: Map</* key */String, /* value */String>?,
        failedKeys: List<String>?,
        e: SendbirdException?
    )
}
