// Stand-in for Sendbird Chat's NamedThreadFactory (not served): daemon threads named prefix-N.
package com.sendbird.android.utils

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory(private val prefix: String) : ThreadFactory {
    private val count = AtomicInteger()
    override fun newThread(r: Runnable): Thread = Thread(r, prefix + "-" + count.incrementAndGet()).apply { isDaemon = true }
}
