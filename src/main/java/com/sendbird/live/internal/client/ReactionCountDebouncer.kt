/*
 * Batches reaction counts so that only one increaseMetaCounters send is scheduled or in flight at
 * a time, spaced about a second apart. increaseReactionCount adds to the pending counts and arms
 * the timer. The timer task drains the counts and handlers and sends them. The reply callback
 * clears isScheduled, re-arms the timer if new counts arrived meanwhile, and reports the result to
 * each drained handler.
 */
package com.sendbird.live.internal.client

import com.sendbird.android.channel.OpenChannel
import com.sendbird.live.handler.ReactionCountHandler
import com.sendbird.live.internal.util.convertLiveException
import com.sendbird.live.internal.util.runOnThreadOption
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class ReactionCountDebouncer(private val openChannel: OpenChannel?) {
    private val timer: Timer = Timer()
    /**
     * Stays true from scheduling until the reply arrives, so counts added during a request wait
     * for the callback to re-arm the timer.
     */
    private val isScheduled: AtomicBoolean = AtomicBoolean(false)
    private var lastSendTime: Long = 0L
    private val reactionMap: ConcurrentHashMap<String, Int> = ConcurrentHashMap()
    private val reactionCountHandlerSet: MutableSet<ReactionCountHandler> = LinkedHashSet()

    private fun getCurrentTime(): Long {
        return Calendar.getInstance().getTimeInMillis()
    }

    private fun sendReactionCountRequest() {
        lastSendTime = getCurrentTime()
        val metaCounterMap: MutableMap<String, Int> = HashMap()
        val handlerSet: MutableSet<ReactionCountHandler> = LinkedHashSet()
        // Copying and clearing under one lock means a racing increment lands wholly in this batch
        // or the next.
        synchronized(reactionMap) {
            metaCounterMap.putAll(reactionMap)
            reactionMap.clear()
            handlerSet.addAll(reactionCountHandlerSet)
            reactionCountHandlerSet.clear()
        }
        openChannel?.increaseMetaCounters(metaCounterMap) { counterMap, e ->
            isScheduled.set(false)
            if (reactionMap.isNotEmpty() && !isScheduled.getAndSet(true)) {
                // Example: last send at 10000 ms and a reply at 10300 ms give a 700 ms wait, while
                // a reply after 11000 ms gives 0.
                scheduleSend((1000L - (getCurrentTime() - lastSendTime)).coerceAtLeast(0L))
            }
            for (handler in handlerSet) runOnThreadOption(handler) {
                it.onResult(counterMap, e.convertLiveException())
            }
            handlerSet.clear()
        }
    }

    fun increaseReactionCount(key: String, handler: ReactionCountHandler?) {
        val threshold = 1000L
        val curr = getCurrentTime()
        // Waits out the rest of a second since the last send, or a full second once that has passed.
        val delay = (threshold - (curr - lastSendTime)).takeIf { it >= 0L } ?: threshold
        synchronized(reactionMap) {
            val count = reactionMap[key] ?: 0
            reactionMap[key] = count + 1
            if (null != handler) reactionCountHandlerSet.add(handler)
        }
        if (!isScheduled.getAndSet(true)) scheduleSend(delay)
    }

    private fun scheduleSend(delay: Long) {
        timer.schedule(object : TimerTask() {
            override fun run() {
                sendReactionCountRequest()
            }
        }, delay)
    }
}
