/*
 * Guards task submission, execution and scheduling with a check that the executor is neither shut
 * down nor terminated. These helpers turn rejection or other submission exceptions into a null
 * result or a no-op. The shutdown helpers stop an executor and then wait a bounded number of
 * milliseconds for it to terminate. submitIfEnabledOrCall falls back to running the task on the
 * caller's thread.
 */
package com.sendbird.android.internal.utils

import com.sendbird.android.internal.log.Logger

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Returns null if the executor is shut down or terminated, or if submit throws, for example on
 * rejection.
 */
internal fun <T> ExecutorService.submitIfEnabled(task: Callable<T>): Future<T>? = try {
    if (isEnabled()) submit(task) else null
} catch (e: Exception) {
    null
}

/**
 * Applies the same enabled check and null-on-exception rule to a CancelableExecutorService
 * receiver.
 */
internal fun <T> CancelableExecutorService.submitIfEnabled(task: Callable<T>): Future<T>? = try {
    if (isEnabled()) submit(task) else null
} catch (e: Exception) {
    null
}

/**
 * Drops the runnable without a trace when the executor is disabled or execute throws.
 */
internal fun ExecutorService.executeIfEnabled(runnable: Runnable) {
    try {
        if (isEnabled()) execute(runnable)
    } catch (e: Exception) {
    }
}

/**
 * Logs the state only when the executor is disabled. Both flags are read again for the result.
 */
internal fun ExecutorService.isEnabled(): Boolean {
    if (isShutdown || isTerminated) {
        Logger.dev("isEnabled $this: shutdown=$isShutdown, terminated=$isTerminated")
    }

    return !isShutdown && !isTerminated
}

internal fun ScheduledExecutorService.scheduleAtFixedRateIfEnabled(
    task: Runnable,
    initialDelay: Long,
    period: Long,
    unit: TimeUnit
): ScheduledFuture<*>? = try {
    if (isEnabled()) scheduleAtFixedRate(task, initialDelay, period, unit) else null
} catch (e: Exception) {
    null
}

/**
 * The receiver may be null, and a null receiver yields null without scheduling anything.
 */
internal fun <T> ScheduledExecutorService?.scheduleIfEnabled(
    task: Callable<T>,
    delay: Long,
    unit: TimeUnit
): Future<T>? = try {
    if (this != null && isEnabled()) schedule(task, delay, unit) else null
} catch (e: Exception) {
    null
}

/**
 * shutdown lets queued tasks finish. This waits at most timeout milliseconds, 100 by default, and
 * then returns whether or not termination has occurred.
 */
internal fun ExecutorService.shutdownAndAwait(timeout: Long = 100) {
    shutdown()

    try {
        if (!awaitTermination(timeout, TimeUnit.MILLISECONDS)) {
            Logger.dev("Timeout elapsed before termination. timeout: $timeout ms")
        }
    } catch (e: InterruptedException) {
        Logger.dev(e)
    }
}

/**
 * Returns the tasks that shutdownNow removed from the queue before they ever started.
 */
internal fun ExecutorService.shutdownNowAndAwait(timeout: Long = 100): List<Runnable> {
    val notExecuted = shutdownNow()

    try {
        if (!awaitTermination(timeout, TimeUnit.MILLISECONDS)) {
            Logger.dev("Timeout elapsed before termination. timeout: $timeout ms")
        }
    } catch (e: InterruptedException) {
        Logger.dev(e)
    }

    return notExecuted
}

// Runs the task on the calling thread when the executor is missing, disabled or rejects it.
internal fun <T> ExecutorService?.submitIfEnabledOrCall(task: Callable<T>): Future<T>? {
    if (this == null) {
        task.call()
        return null
    }

    if (!isEnabled()) {
        task.call()
        return null
    }

    // An exception thrown by task.call in any fallback path propagates to the caller, whereas a
    // task accepted by submit reports failure through its Future.
    return try {
        submit(task)
    } catch (e: Exception) {
        task.call()
        null
    }
}

/**
 * Builds a fresh single-thread executor for each call and shuts it down right after submitting.
 * The one task still runs, and the thread ends once it completes.
 */
internal fun <T> NamedExecutors.submitOnce(threadNamePrefix: String, call: Callable<T>): Future<T> = newSingleThreadExecutor(
    threadNamePrefix
).run {
    val future = submit(call)
    shutdown()
    future
}
