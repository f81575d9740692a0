/*
 * Extension helpers that read the oldest and newest createdAt of a message collection sorted by
 * time, and use that span to decide whether more messages should be fetched.
 */
package com.sendbird.android.collection

import com.sendbird.android.internal.log.Logger
import com.sendbird.android.message.BaseMessage
import kotlin.math.max
import kotlin.math.min

/**
 * Comparing only the two ends works when the collection is sorted by createdAt in either
 * direction; an empty collection yields 0.
 */
internal val Collection<BaseMessage>.latestTsIfSorted: Long
    get() {
        Logger.dev("getLatestTs(). size: $size")
        if (isEmpty()) return 0
        val firstMessage = first()
        val lastMessage = last()
        Logger.dev("getLatestTs(). firstMessage: [${firstMessage.messageId}/${firstMessage.createdAt}], lastMessage: [${lastMessage.messageId}/${lastMessage.createdAt}]")
        return max(firstMessage.createdAt, lastMessage.createdAt)
    }

/**
 * An empty collection yields Long.MAX_VALUE, so its range Long.MAX_VALUE..0 contains no value at
 * all.
 */
internal val Collection<BaseMessage>.oldestTsIfSorted: Long
    get() {
        Logger.dev("getOldestTs(). size: $size")

        if (isEmpty()) return Long.MAX_VALUE
        val firstMessage = first()
        val lastMessage = last()
        Logger.dev("getOldest(). firstMessage: [${firstMessage.messageId}/${firstMessage.createdAt}], lastMessage: [${lastMessage.messageId}/${lastMessage.createdAt}]")
        return min(firstMessage.createdAt, lastMessage.createdAt)
    }

private fun Collection<BaseMessage>.tsRangeIfSorted(): LongRange = oldestTsIfSorted..latestTsIfSorted

/**
 * Returns true when the list holds at least [requestLimit] messages and [endTs] lies outside their timestamp range.
 */
internal fun List<BaseMessage>.shouldFillMore(requestLimit: Int = 100, endTs: Long): Boolean {
    Logger.dev("BaseMessageCollection::shouldFillMore(). list size=$size, requestLimit: $requestLimit, endTs=$endTs")
    if (size < requestLimit) return false
    val range = tsRangeIfSorted()
    // Example: 100 messages created 1000..2000 with requestLimit 100 give true for endTs 2500 and
    // false for endTs 1500.
    return !(endTs in range)
}
