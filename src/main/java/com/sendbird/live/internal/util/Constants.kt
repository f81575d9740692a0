/*
 * Delivers a non-null value to a callback off the caller's thread; a null receiver skips the block
 * entirely. Once SendbirdLive is initialized, its options' runOnThreadOption decides where the
 * block runs. Before that, the block is posted to the main looper through one lazily created
 * Handler.
 */
package com.sendbird.live.internal.util

import android.os.Handler
import android.os.Looper
import com.sendbird.live.SendbirdLive

private val uiThreadHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

internal fun <T : Any> T?.runOnThreadOption(block: (T) -> Unit) {
    this ?: return

    if (SendbirdLive.isInitialized) {
        SendbirdLive.getInstance().options.runOnThreadOption { block(this) }
    } else {
        block.runOnUiThread { it.invoke(this) }
    }
}

internal fun <T : Any> T?.runOnUiThread(block: (T) -> Unit) {
    if (this == null) return
    uiThreadHandler.post { block(this) }
}

/** The same, with the target given first (the form the SDK's callers use). */
@JvmName("runOnThreadOptionFor")
internal fun <T : Any> runOnThreadOption(target: T?, block: (T) -> Unit) { target?.runOnThreadOption(block) }

@JvmName("runOnUiThreadFor")
internal fun <T : Any> runOnUiThread(target: T?, block: (T) -> Unit) { target?.runOnUiThread(block) }
