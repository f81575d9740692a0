// Stand-in for Sendbird Chat's internal stats collector (not served): stats are logged, not sent.
package com.sendbird.android.internal.stats

class StatCollector {
    internal val stats = mutableListOf<Any>()

    fun append(stat: Any) { synchronized(stats) { stats.add(stat) } }
}
