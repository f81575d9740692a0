/*
 * Wraps a millisecond count as a Time, compared with other Milliseconds by raw value.
 */
package com.sendbird.android.internal.utils

import java.util.concurrent.TimeUnit

@JvmInline
internal value class Milliseconds(override val value: Long) : Time {
    override fun getTimeUnit(): TimeUnit = TimeUnit.MILLISECONDS

    operator fun compareTo(other: Milliseconds): Int {
        return this.value.compareTo(other.value)
    }
}
