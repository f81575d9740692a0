/*
 * Creates JDK executors whose threads come from a NamedThreadFactory built with the given prefix,
 * so that pool threads carry that prefix in their names.
 */
package com.sendbird.android.internal.utils

import com.sendbird.android.utils.NamedThreadFactory

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

internal object NamedExecutors {
    /**
     * A cached pool creates threads on demand and reuses idle ones, with no upper bound on their
     * number.
     */
    fun newCachedThreadPool(threadNamePrefix: String): ExecutorService {
        return Executors.newCachedThreadPool(NamedThreadFactory(threadNamePrefix))
    }

    /**
     * Delegates to CancelableExecutorService's own factory instead of building a thread factory
     * here.
     */
    fun newCancelableSingleThreadExecutor(threadNamePrefix: String): CancelableExecutorService {
        return CancelableExecutorService.newSingleThreadExecutor(threadNamePrefix)
    }

    fun newFixedThreadPool(nThreads: Int, threadNamePrefix: String): ExecutorService {
        return Executors.newFixedThreadPool(nThreads, NamedThreadFactory(threadNamePrefix))
    }

    fun newSingleThreadExecutor(threadNamePrefix: String): ExecutorService {
        return Executors.newSingleThreadExecutor(NamedThreadFactory(threadNamePrefix))
    }

    /**
     * Used by CancelableScheduledExecutorService.newSingleThreadScheduledExecutor as the backing
     * scheduler.
     */
    fun newSingleThreadScheduledExecutor(threadNamePrefix: String): ScheduledExecutorService {
        return Executors.newSingleThreadScheduledExecutor(NamedThreadFactory(threadNamePrefix))
    }
}
