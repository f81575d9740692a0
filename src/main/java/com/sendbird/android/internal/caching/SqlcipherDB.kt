/*
 * Opens an SQLCipher-encrypted local cache with the given password and exposes channel and message
 * DAOs built over it. The open, clear and close lifecycle is the same as for the plain database.
 * On the first open() it loads the native sqlcipher library and builds a helper with a corruption
 * logger and a key hook. It then obtains writable and readable handles and wires both DAOs to
 * them. A repeated open() only fires onStarted and onCompleted.
 */
package com.sendbird.android.internal.caching

import android.content.Context
import com.sendbird.android.internal.caching.db.BaseChannelDao
import com.sendbird.android.internal.caching.db.MessageDao
import com.sendbird.android.internal.channel.SqlcipherBaseChannelDaoImpl
import com.sendbird.android.internal.handler.DBInitHandler
import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.log.PredefinedTag
import com.sendbird.android.internal.message.SqlcipherMessageDaoImpl
import net.zetetic.database.DatabaseErrorHandler
import net.zetetic.database.SQLException
import net.zetetic.database.sqlcipher.SQLiteConnection
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook

internal class SqlcipherDB(
    private val password: String,
    private val licenseCode: String?,
) : DB {
    override var channelDao: BaseChannelDao? = null
        private set

    override var messageDao: MessageDao? = null
        private set

    override var isOpened = false
        private set

    private var helper: SqlcipherDatabaseHelper? = null

    @Synchronized
    @Throws(SQLException::class)
    override fun open(context: Context, handler: DBInitHandler): DB {
        Logger.it(PredefinedTag.DB, ">> DB::open()")
        handler.onStarted()

        if (isOpened) {
            Logger.it(PredefinedTag.DB, "++ database is already opened")
            handler.onCompleted()
            return this
        }

        // Must run before the helper opens any connection, because SQLCipher's connections depend
        // on this native library.
        System.loadLibrary("sqlcipher")

        val errorHandler = DatabaseErrorHandler { Logger.dt(PredefinedTag.DB, "Database corruption detected") }

        val databaseHook = object : SQLiteDatabaseHook {
            override fun postKey(connection: SQLiteConnection) {
            }

            override fun preKey(connection: SQLiteConnection) {
                if (licenseCode != null) {
                    connection.executeForString(String.format("PRAGMA cipher_license = '%s';", licenseCode), arrayOf(), null)
                }
            }
        }

        // The helper opens nothing until a handle is requested below, so the password and hook
        // take effect only at that point.
        val helper = SqlcipherDatabaseHelper(context.applicationContext, handler, password, 1, errorHandler, databaseHook, true)
        // Waits 3 seconds before the first database access.
        Thread.sleep(3000)

        val writableDatabase = helper.writableDatabase
        val readableDatabase = helper.readableDatabase

        channelDao = SqlcipherBaseChannelDaoImpl(writableDatabase, readableDatabase)
        messageDao = SqlcipherMessageDaoImpl(writableDatabase, readableDatabase)
        this.helper = helper
        isOpened = true
        handler.onCompleted()

        return this
    }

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
