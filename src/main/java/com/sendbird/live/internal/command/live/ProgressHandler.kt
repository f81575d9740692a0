/*
 * Callback that reports byte progress for a key; as a fun interface, a lambda can implement it.
 */
package com.sendbird.live.internal.command.live

internal fun interface ProgressHandler {
    fun onProgress(key: String, totalBytes: Long, uploadedBytes: Long, eta: Long)
}
