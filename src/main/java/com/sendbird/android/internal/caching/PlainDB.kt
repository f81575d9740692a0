/*
 * Opens the plain local cache database once and exposes channel and message DAOs built over it.
 * open() calls the handler's onStarted, builds a helper through the overridable
 * createDatabaseHelper, and wires both DAOs to the same writable and readable handles before
 * marking the DB opened and calling onCompleted. A repeated open() only fires onStarted and
 * onCompleted. clearAll() does nothing until open() has succeeded, and close() releases the helper
 * so a later open() rebuilds the DAOs.
 */
package com.sendbird.android.internal.caching

import android.content.Context
import android.database.SQLException
import com.sendbird.android.internal.caching.db.BaseChannelDao
import com.sendbird.android.internal.caching.db.MessageDao
import com.sendbird.android.internal.channel.BaseChannelDaoImpl
import com.sendbird.android.internal.handler.DBInitHandler
import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.log.PredefinedTag
import com.sendbird.android.internal.message.MessageDaoImpl

internal open class PlainDB : DB {
    override var channelDao: BaseChannelDao? = null
        internal set
    override var messageDao: MessageDao? = null
        internal set
    override var isOpened = false
        internal set

    private var helper: PlainDatabaseHelper? = null

    @Synchronized
    @Throws(SQLException::class)
    override fun open(context: Context, handler: DBInitHandler): DB {
        Logger.it(PredefinedTag.DB, ">> DB::open(), isOpened: $isOpened")

        handler.onStarted()
        if (isOpened) {
            Logger.it(PredefinedTag.DB, "++ database is already opened")
            handler.onCompleted()

            return this
        }

        // If getting either handle throws, isOpened stays false and nothing is stored, so open()
        // can be called again.
        val databaseHelper = createDatabaseHelper(context, handler)
        val writableDatabase = databaseHelper.writableDatabase
        val readableDatabase = databaseHelper.readableDatabase

        channelDao = BaseChannelDaoImpl(writableDatabase, readableDatabase)
        messageDao = MessageDaoImpl(writableDatabase, readableDatabase)
        helper = databaseHelper
        isOpened = true

        handler.onCompleted()
        return this
    }

    /**
     * open() calls this only when the DB is not yet opened, so a subclass can supply its own
     * helper.
     */
    open fun createDatabaseHelper(context: Context, handler: DBInitHandler): PlainDatabaseHelper =
        PlainDatabaseHelper(context, handler)

    override fun clearAll() {
        if (!isOpened) return
        channelDao?.clear()
        messageDao?.clear()
    }

    @Synchronized
    override fun close() {
        Logger.it(PredefinedTag.DB, ">> DB::close()")
        helper?.close()
        isOpened = false
    }
}
