/*
 * Adds a map entry only when the value is non-null.
 */
package com.sendbird.live.internal.util

internal inline fun <T> MutableMap<String, T>.putIfNonNull(key: String, value: T?) {
    if (value != null) put(key, value)
}
