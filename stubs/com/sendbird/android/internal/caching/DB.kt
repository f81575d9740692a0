// Stand-in for Sendbird Chat's local-cache database types (not served). With SQLCipher handed on
// to plain SQLite, the plain DAOs are the SDK copy's Sqlcipher DAOs over the same database class.
package com.sendbird.android.internal.caching

import android.content.Context
import com.sendbird.android.internal.caching.db.BaseChannelDao
import com.sendbird.android.internal.caching.db.MessageDao
import com.sendbird.android.internal.handler.DBInitHandler

internal interface DB {
    val channelDao: BaseChannelDao?
    val messageDao: MessageDao?
    val isOpened: Boolean
    fun open(context: Context, handler: DBInitHandler): DB
    fun clearAll()
    fun close()
}

/** How long a failed message is kept for auto-resend (three days). */
internal const val TIME_TO_KEEP_AUTO_RESEND: Long = 3L * 24 * 60 * 60 * 1000
