package com.sendbird.android.internal

import com.sendbird.android.SendbirdChat

/**
 * Appends SDK statistics records through the chat main instance.
 */
internal object SendbirdStatistics {

    /**
     * Appends a statistical record of the given category.
     *
     * @param type Category identifier for the statistics record
     * @param data Map containing the statistical data
     * @return the result reported by the chat main instance
     */
    @JvmStatic
    fun appendStat(type: String, data: Map<String, Any>): Boolean {
        // sendbirdChatMain is read on every call, so the record goes to whichever instance is
        // current at that moment.
        return SendbirdChat.sendbirdChatMain.appendStat(type, data)
    }
}
