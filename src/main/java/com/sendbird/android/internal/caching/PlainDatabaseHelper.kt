/*
 * Creates and migrates the plain SQLite schema for the channel and message cache, taking the file
 * name and schema version from the DBInitHandler. On first access to a handle, SQLiteOpenHelper
 * runs onConfigure, then onCreate for a new file or onUpgrade when the stored version is lower,
 * then onOpen. onCreate, onUpgrade and onOpen are reported to the handler. onCreate and
 * clearAndRecreateDataBase issue the same two CREATE TABLE statements, so a schema change must be
 * made in both.
 */
package com.sendbird.android.internal.caching

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.internal.handler.DBInitHandler
import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.log.PredefinedTag
import com.sendbird.android.internal.pref.LocalCachePrefs

internal open class PlainDatabaseHelper(context: Context, val handler: DBInitHandler) :
    SQLiteOpenHelper(
        context.applicationContext,
        handler.dbName,
        null,
        handler.dbVersion,
    ) {

    /**
     * Turns write-ahead logging off on every connection before use, after the superclass
     * configuration has run.
     */
    override fun onConfigure(db: SQLiteDatabase) {
        super.onConfigure(db)
        Logger.it(PredefinedTag.DB, ">> SendbirdDataBaseHelper::onConfigure()")
        db.disableWriteAheadLogging()
    }

    override fun onCreate(db: SQLiteDatabase) {
        Logger.it(PredefinedTag.DB, ">> SendbirdDataBaseHelper::onCreate()")
        handler.onCreate()

        // Channel rows are keyed by channel_url alone, so a second row with the same URL conflicts
        // with the first.
        db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_channel_table (channel_url TEXT PRIMARY KEY, created_at INTEGER, channel_type TEXT, has_last_message INTEGER DEFAULT 0, is_frozen INTEGER DEFAULT 0, is_super INTEGER DEFAULT 0, is_broadcast INTEGER DEFAULT 0, is_exclusive INTEGER DEFAULT 0, is_public INTEGER DEFAULT 0, custom_type TEXT, member_count INTEGER, member_state TEXT, channel_name TEXT, last_message_ts INTEGER, synced_range_oldest INTEGER, synced_range_latest INTEGER, synced_range_prev_done INTEGER DEFAULT 0, serialized_data BLOB)")
        // The key is the triple (channel_url, message_id, request_id), so two rows in one channel
        // clash only when both ids match.
        db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_message_table (channel_url TEXT, channel_type TEXT, message_id INTEGER, request_id INTEGER, created_at INTEGER NOT NULL, updated_at INTEGER DEFAULT 0, sending_status TEXT DEFAULT 'none', custom_type TEXT, sender_user_id TEXT, message_type TEXT, notification_message_status TEXT DEFAULT 'NONE', parent_message_id INTEGER DEFAULT 0, is_reply_to_channel INTEGER DEFAULT 0, poll_id INTEGER DEFAULT 0, serialized_data BLOB, auto_resend_registered INTEGER DEFAULT 0, PRIMARY KEY (channel_url, message_id, request_id))")
    }

    override fun onOpen(db: SQLiteDatabase) {
        super.onOpen(db)
        Logger.it(PredefinedTag.DB, ">> SendbirdDataBaseHelper::onOpen()")
        handler.onOpened()
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Logger.it(PredefinedTag.DB, ">> SendbirdDataBaseHelper::onUpgrade oldVersion=" + oldVersion + ", newVersion=" + newVersion)
        handler.onUpgrade(oldVersion, newVersion)

        // Versions compare as plain integers. From 4003 the tables are rebuilt and the method
        // returns, because the new tables already hold notification_message_status and the ALTER
        // TABLE below would fail on a duplicate column. From 4005 only the column is added and
        // FEED rows are deleted. From 4006 or later nothing changes.
        if (oldVersion < 4005) {
            clearAndRecreateDataBase(db)
            return
        }

        if (oldVersion < 4006) {
            addMessageStatus(db)
            deleteAllFeedNotifications(db)
        }
    }

    /**
     * Drops and recreates both tables, losing every cached row, and also clears the channel sync
     * data in LocalCachePrefs so stored sync state and tables are reset together.
     */
    private fun clearAndRecreateDataBase(db: SQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS sendbird_channel_table")
        db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_channel_table (channel_url TEXT PRIMARY KEY, created_at INTEGER, channel_type TEXT, has_last_message INTEGER DEFAULT 0, is_frozen INTEGER DEFAULT 0, is_super INTEGER DEFAULT 0, is_broadcast INTEGER DEFAULT 0, is_exclusive INTEGER DEFAULT 0, is_public INTEGER DEFAULT 0, custom_type TEXT, member_count INTEGER, member_state TEXT, channel_name TEXT, last_message_ts INTEGER, synced_range_oldest INTEGER, synced_range_latest INTEGER, synced_range_prev_done INTEGER DEFAULT 0, serialized_data BLOB)")
        db.execSQL("DROP TABLE IF EXISTS sendbird_message_table;")
        db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_message_table (channel_url TEXT, channel_type TEXT, message_id INTEGER, request_id INTEGER, created_at INTEGER NOT NULL, updated_at INTEGER DEFAULT 0, sending_status TEXT DEFAULT 'none', custom_type TEXT, sender_user_id TEXT, message_type TEXT, notification_message_status TEXT DEFAULT 'NONE', parent_message_id INTEGER DEFAULT 0, is_reply_to_channel INTEGER DEFAULT 0, poll_id INTEGER DEFAULT 0, serialized_data BLOB, auto_resend_registered INTEGER DEFAULT 0, PRIMARY KEY (channel_url, message_id, request_id))")
        LocalCachePrefs.removeChannelSyncData()
    }

    private fun addMessageStatus(db: SQLiteDatabase) {
        db.execSQL("ALTER TABLE sendbird_message_table ADD notification_message_status TEXT DEFAULT 'NONE'")
    }

    private fun deleteAllFeedNotifications(db: SQLiteDatabase) {
        // The filter is built inline from ChannelType.FEED.value with no bind arguments and
        // removes matching rows from every channel.
        db.delete("sendbird_message_table", "channel_type = '${ChannelType.FEED.value}'", null)
    }
}
