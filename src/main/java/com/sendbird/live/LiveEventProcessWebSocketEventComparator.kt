/*
 * Orders live event push commands by ascending timeMillis; the type parameter T plays no part in
 * the comparison.
 */
package com.sendbird.live

import com.sendbird.live.internal.command.LiveEventPushCommand

public class LiveEventProcessWebSocketEventComparator<T>: Comparator<LiveEventPushCommand> {
    override fun compare(o1: LiveEventPushCommand, o2: LiveEventPushCommand): Int =
        compareValues(o1.timeMillis, o2.timeMillis)
}
