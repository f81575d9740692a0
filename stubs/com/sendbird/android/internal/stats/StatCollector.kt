// Stand-in for Sendbird Chat's internal stats collector (not served): stats are logged, not sent.
package com.sendbird.android.internal.stats

class StatCollector {
    internal val stats = mutableListOf<Any>()

    fun append(stat: Any) { synchronized(stats) { stats.add(stat) } }

    companion object {
        // The static names the app's shared callback class (app/effects/CallableTask) calls.
        @JvmStatic fun a(collector: StatCollector, stat: Any): Any? { collector.append(stat); return null }

        /** Stats older than the given time are flushed: none are sent anywhere here. */
        @JvmStatic fun b(collector: StatCollector, time: Long?): Any? = null
    }
}
