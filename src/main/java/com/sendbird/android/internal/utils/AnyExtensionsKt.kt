/*
 * Runs a block with the receiver while holding the receiver's monitor.
 */
package com.sendbird.android.internal.utils

internal inline fun <T : Any, R> T.withSynchronized(block: (T) -> R): R = synchronized(this) { block(this) }
