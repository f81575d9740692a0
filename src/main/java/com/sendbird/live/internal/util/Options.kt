/*
 * Holds dispatch settings: runOnThreadOption reads threadOption and hands the runnable to a cached
 * thread pool, the stored Handler or the UI thread. setThreadOption is the only writer of both
 * fields, so HANDLER is only stored together with a non-null handler.
 */
package com.sendbird.live.internal.util

import android.media.MediaRecorder
import android.os.Handler
import com.sendbird.android.ThreadOption
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class Options {
    var threadOption: ThreadOption = ThreadOption.UI_THREAD
        private set
    var handlerForThreadOption: Handler? = null
        private set
    /**
     * Module code may replace this default directly, because the setter is internal rather than
     * private.
     */
    internal var preferredAudioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION
    private val threadOptionExecutor: ExecutorService = Executors.newCachedThreadPool()

    fun runOnThreadOption(runnable: Runnable) {
        when (threadOption) {
            ThreadOption.NEW_THREAD -> threadOptionExecutor.execute(runnable)
            ThreadOption.HANDLER -> handlerForThreadOption?.post(runnable)
            ThreadOption.UI_THREAD -> runnable.runOnUiThread { it.run() }
            else -> Unit
        }
    }

    fun setThreadOption(
        threadOption: ThreadOption,
        handlerForThreadOption: Handler? = null
    ) {
        // HANDLER without a handler is ignored
        if ((threadOption != ThreadOption.HANDLER || handlerForThreadOption != null)) {
            this.threadOption = threadOption
            // Clearing the handler for other options means no stale handler remains once HANDLER
            // is left.
            this.handlerForThreadOption = if (threadOption == ThreadOption.HANDLER) {
                handlerForThreadOption
            } else {
                null
            }
        }
    }
}
