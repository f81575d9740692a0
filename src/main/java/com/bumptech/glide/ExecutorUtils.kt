package com.bumptech.glide

import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

/** The program's executor helper (not part of Glide). */
object ExecutorUtils {
    /** Runs task on executor; a shut-down executor drops it. */
    @JvmStatic
    fun submitSafely(executor: Executor, task: Runnable) {
        try {
            e_2.Z(executor, task)
        } catch (e: RejectedExecutionException) {
            // the pipeline is gone
        }
    }
}
