/*
 * Pairs two topics with string values; from() finds one by exact, case-sensitive match, or returns
 * null.
 */
package com.sendbird.android.internal.push

internal enum class PushSessionKeyTopic(internal val value: String) {
    DELIVERY_RECEIPT("delivery_receipt"),
    PUSH_ACKNOWLEDGEMENT("push_acknowledgement");

    companion object {
        fun from(value: String): PushSessionKeyTopic? {
            return entries.firstOrNull { it.value.equals(value) }
        }
    }
}
