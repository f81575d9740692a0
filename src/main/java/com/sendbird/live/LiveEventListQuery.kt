/*
 * Pages through live events: each next call sends one LiveEventListRequest with the params and the
 * last page token, and the response's token decides whether another page exists. A compare-and-set
 * on the loading flag lets only one request run at a time. Each returned object goes through
 * upsertLiveEvent before the handler gets the list.
 */
package com.sendbird.live

import com.sendbird.live.handler.LiveEventListQueryResultHandler
import com.sendbird.live.internal.client.CommandSender
import com.sendbird.live.internal.command.live.LiveEventListRequest
import com.sendbird.live.internal.command.live.LiveEventListResponse
import com.sendbird.live.internal.model.LiveEventObject
import com.sendbird.live.internal.util.runOnThreadOption
import com.sendbird.webrtc.SendbirdException
import java.util.concurrent.atomic.AtomicBoolean

class LiveEventListQuery internal constructor(
    private val params: Params,
    private val commandSender: CommandSender,
    private val upsertLiveEvent: (LiveEventObject, Boolean, Boolean) -> LiveEvent
) {
    private val isLoadingFlag = AtomicBoolean(false)
    val isLoading: Boolean
        get() = isLoadingFlag.get()

    private val hasNextFlag = AtomicBoolean(true)
    private var nextToken: String? = null
        set(value) {
            // hasNext follows the token, so a null token from a response marks the last page.
            hasNextFlag.set(value != null)
            field = value
        }
    val hasNext
        get() = hasNextFlag.get()

    fun next(handler: LiveEventListQueryResultHandler) {
        if (!hasNext) {
            // Once there are no more pages, callers get an empty list with no error and no request
            // is sent.
            runOnThreadOption(handler) { it.onResult(emptyList(), null) }
            return
        }
        // A call made while a request is pending is refused with an error rather than queued, so
        // two requests never run with the same token.
        if (isLoadingFlag.compareAndSet(false, true).not()) {
            runOnThreadOption(handler) { it.onResult(null, SendbirdException.getSendBirdException(1800206)) }
            return
        }

        val request = LiveEventListRequest(params, nextToken)
        commandSender.send(request) { command, sendbirdException ->
            when (command) {
                is LiveEventListResponse -> {
                    // The flag is cleared before results are delivered, so the handler can call
                    // next again at once.
                    isLoadingFlag.set(false)
                    nextToken = command.nextToken
                    hasNextFlag.set(nextToken != null)

                    val liveEvents = command.liveEventObjects.map { upsertLiveEvent(it, false, false) }
                    runOnThreadOption(handler) { it.onResult(liveEvents, null) }
                }

                else -> {
                    // Any other response, including null, ends as an error; the flag is reset here
                    // too, otherwise the query would stay loading.
                    val e = sendbirdException ?: SendbirdException.getSendBirdException(1800208)
                    isLoadingFlag.set(false)
                    runOnThreadOption(handler) { it.onResult(null, e) }
                }
            }
        }
    }

    data class Params(
        val state: LiveEventState? = null,

        val types: List<LiveEventType> = emptyList(),
        val createdAtRange: Range? = null,
        val participantCountRange: Range? = null,
        val durationRange: Range? = null,
        val liveEventIds: List<String> = emptyList(),
        val createdByUserIds: List<String> = emptyList(),

        val limit: Int = 10
    )
}
