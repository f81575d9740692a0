/*
 * Wraps a ScheduledExecutorService so that it can be used as the inherited
 * CancelableExecutorService, with every other ScheduledExecutorService call delegated to it. Only
 * the Callable overload of schedule is overridden. Its future is added to the inherited futures
 * list, and the other schedule overloads pass straight through without being recorded.
 */
package com.sendbird.android.internal.utils

import com.sendbird.android.internal.log.Logger

import java.util.concurrent.Callable
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

internal class CancelableScheduledExecutorService(private val scheduledExecutorService: ScheduledExecutorService) :
    CancelableExecutorService(scheduledExecutorService),
    ScheduledExecutorService by scheduledExecutorService {
    override fun <V> schedule(callable: Callable<V>, delay: Long, unit: TimeUnit?): ScheduledFuture<V>? {
        Logger.dev("submit callable: $callable")

        // Yields null if the inherited executorService is not scheduled-capable. The future is
        // recorded only after schedule succeeds.
        return (executorService as? ScheduledExecutorService)
            ?.schedule(callable, delay, unit)
            ?.addFuture()
    }

    private fun <T> ScheduledFuture<T>.addFuture(): ScheduledFuture<T> {
        // Locks on the shared futures list so that concurrent schedules do not corrupt it.
        synchronized(futures) {
            futures.add(this)
        }
        return this
    }

    companion object {
        fun newSingleThreadScheduledExecutor(threadNamePrefix: String) =
            CancelableScheduledExecutorService(
                NamedExecutors.newSingleThreadScheduledExecutor(threadNamePrefix)
            )
    }
}
