// Stand-in for Sendbird Chat's main instance (not served): what the SDK copy asks of it.
package com.sendbird.android.internal.main

import com.sendbird.android.internal.stats.StatCollector

class SendbirdChatMain internal constructor(val context: SendbirdContext) {
    val statCollector = StatCollector()

    /** Records a stat the app hands in; stats are kept in memory, not sent. */
    fun appendStat(type: String, data: Map<String, Any>): Boolean {
        statCollector.append(type to data)
        return true
    }
}
