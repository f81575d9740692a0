// Stand-in for Sendbird Chat's internal helpers (not served): hashing, time units, threads and
// a cancelable executor.
package com.sendbird.android.internal.utils

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object HashUtils {
    @JvmStatic fun generateHashCode(vararg values: Any?): Int = values.contentDeepHashCode()
}

interface Time {
    val value: Long
    fun getTimeUnit(): TimeUnit
}

/** An executor whose submitted tasks can be cancelled together. */
open class CancelableExecutorService(internal val executorService: ExecutorService) : ExecutorService by executorService {
    internal val futures: MutableList<Future<*>> = java.util.Collections.synchronizedList(mutableListOf())

    override fun <T> submit(task: Callable<T>): Future<T> = executorService.submit(task).also { futures.add(it) }
    override fun submit(task: Runnable): Future<*> = executorService.submit(task).also { futures.add(it) }

    fun cancelAll(mayInterruptIfRunning: Boolean) {
        synchronized(futures) { futures.forEach { it.cancel(mayInterruptIfRunning) }; futures.clear() }
    }

    fun count(): Int = synchronized(futures) { futures.removeAll { it.isDone }; futures.size }

    companion object {
        @JvmStatic fun newSingleThreadExecutor(name: String): CancelableExecutorService =
            CancelableExecutorService(Executors.newSingleThreadExecutor(com.sendbird.android.utils.NamedThreadFactory(name)))
    }
}

class TimeoutException(message: String? = null) : Exception(message)

/** Waits until released or until timeoutSec seconds have passed (then TimeoutException). */
class TimeoutLock(private val name: String, private val timeoutSec: Long) {
    private val latch = java.util.concurrent.CountDownLatch(1)

    constructor(name: String, timeoutSec: Int) : this(name, timeoutSec.toLong())

    @Throws(TimeoutException::class, InterruptedException::class)
    fun await() {
        if (!latch.await(timeoutSec, TimeUnit.SECONDS)) throw TimeoutException("$name timed out after ${timeoutSec}s")
    }

    fun release() = latch.countDown()

    fun shutdown() = latch.countDown()
}
