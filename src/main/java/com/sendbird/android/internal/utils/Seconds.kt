/*
 * Wraps a second count as a Time, with addition and comparison. getInMillis multiplies by 1000, so
 * Seconds(5) becomes Milliseconds(5000).
 */
package com.sendbird.android.internal.utils

import java.util.concurrent.TimeUnit

@JvmInline
internal value class Seconds(override val value: Long) : Time {
    fun getInMillis(): Milliseconds = Milliseconds(value * 1000)

    override fun getTimeUnit() = TimeUnit.SECONDS

    operator fun plus(other: Seconds) = Seconds(value + other.value)

    operator fun compareTo(other: Seconds): Int {
        return this.value.compareTo(other.value)
    }
}
