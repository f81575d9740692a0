/*
 * Keeps channels in an encrypted SQLite table keyed by channel URL, storing each channel as
 * serialized bytes plus sync-range columns and rebuilding it from those columns. Reads go through
 * the reader database and writes through the writer. The bulk delete and bulk upsert wrap their
 * per-channel calls in one cipherTransaction. toContentValues builds the row that update and
 * upsert write, and cursorToEntity turns rows back into channels for get and fetchAll. Open
 * channels are never written: update and upsert return 0 for them.
 */
package com.sendbird.android.internal.channel

import android.content.ContentValues
import android.database.Cursor
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.FeedChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.channel.MessageTypeFilter
import com.sendbird.android.channel.OpenChannel
import com.sendbird.android.channel.eitherGroupOrFeed
import com.sendbird.android.internal.caching.cipherTransaction
import com.sendbird.android.internal.caching.db.BaseChannelDao
import com.sendbird.android.internal.caching.db.SqlcipherContentProvider
import com.sendbird.android.internal.constant.DbSet
import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.log.PredefinedTag
import com.sendbird.android.message.AdminMessage
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.UserMessage
import dd.q_2
import net.zetetic.database.sqlcipher.SQLiteDatabase

/**
 * Both database handles go to the SqlcipherContentProvider base. Here writer opens the write
 * transactions and reader opens fetchAll's read transaction.
 */
internal class SqlcipherBaseChannelDaoImpl(writer: SQLiteDatabase, reader: SQLiteDatabase) :
    SqlcipherContentProvider<BaseChannel>(writer, reader), BaseChannelDao {

    override fun clear() {
        // A null where clause matches every row, so this empties the table.
        delete("sendbird_channel_table", null, null)
    }

    override fun count(): Int {
        Logger.devt(PredefinedTag.DB, ">> SqlcipherBaseChannelDaoImpl::count()")
        // Every row and column is queried just to read the row count. A null cursor is reported as
        // zero rows, and use closes the cursor once the count is read.
        val cursor = query("sendbird_channel_table", null, null, null, null, null) ?: return 0
        return cursor.use { it.count }
    }

    override fun delete(channelUrl: String): Int {
        Logger.devt(PredefinedTag.DB, ">> SqlcipherBaseChannelDaoImpl::delete(), channelUrl=$channelUrl}")
        return delete("sendbird_channel_table", "channel_url = ?", arrayOf(channelUrl))
    }

    override fun deleteAll(channelUrls: List<String>): Int {
        Logger.devt(PredefinedTag.DB, ">> SqlcipherBaseChannelDaoImpl::deleteAll(), size=${channelUrls.size}")
        // An empty list returns 0 without opening a transaction on the writer.
        if (channelUrls.isEmpty()) return 0

        return cipherTransaction(writer) {
            // Sums the row counts from each single-URL delete. A URL with no row adds 0, and so
            // does a repeated URL whose row is already gone. For example, ["a","b","a"] with rows
            // a and b stored gives 0+1, then 1+1, then 2+0, which is 2.
            channelUrls.fold(0) { acc, channelUrl ->
                acc + delete(channelUrl)
            }
        }
    }

    override fun fetchAll(): List<BaseChannel> {
        Logger.devt(PredefinedTag.DB, ">> SqlcipherBaseChannelDaoImpl::fetchAll()")
        val list = mutableListOf<BaseChannel>()
        // The reads run inside a transaction on the reader handle, and the list is filled inside
        // that block.
        return cipherTransaction(reader) {
            val c = query("sendbird_channel_table", DbSet.CHANNEL_COLUMNS_SERIALIZE, null, null, null)
                ?: return@cipherTransaction emptyList()

            // The cursor is closed by hand here because this early return skips the use block
            // below.
            if (c.count == 0) {
                c.close()
                return@cipherTransaction emptyList()
            }

            c.use {
                // A fresh cursor sits before the first row, so moveToFirst places it on row one
                // before the loop walks to the end.
                if (!it.isAfterLast) {
                    it.moveToFirst()
                }
                while (!it.isAfterLast) {
                    val channel = cursorToEntity(it)
                    // A row whose bytes cannot be rebuilt is skipped, so the list can be shorter
                    // than the cursor's row count.
                    if (channel != null) {
                        list.add(channel)
                    }
                    it.moveToNext()
                }
            }
            return@cipherTransaction list
        }
    }

    override fun get(channelUrl: String): BaseChannel? {
        Logger.devt(PredefinedTag.DB, ">> SqlcipherBaseChannelDaoImpl::get(), channelUrl=$channelUrl")
        val c =
            query(
                "sendbird_channel_table",
                DbSet.CHANNEL_COLUMNS_SERIALIZE,
                "channel_url = ?",
                arrayOf(channelUrl),
                null
            ) ?: return null

        // If moveToFirst fails, no row has this URL and null is returned. The return from inside
        // use still closes the cursor. When several rows match, only the first is converted.
        val out = c.use { if (!it.moveToFirst()) return null else cursorToEntity(it) }
        return out
    }

    override val tableName: String = "sendbird_channel_table"

    override fun cursorToEntity(cursor: Cursor): BaseChannel? {
        val serData = cursor.getBlob(cursor.getColumnIndexOrThrow("serialized_data"))
        // The entity type of this table is BaseChannel, so the channel branch applies.
        return when (BaseChannel::class) {
            GroupChannel::class, FeedChannel::class, BaseChannel::class -> {
                // If buildFromSerializedData yields null, the apply block never runs and null is
                // returned for this row.
                BaseChannel.buildFromSerializedData(serData)?.apply {
                    val oldestLong = cursor.getLong(
                        cursor.getColumnIndexOrThrow(
                            "synced_range_oldest"
                        )
                    )
                    // An oldest value of 0 or less is taken to mean no stored synced range. The
                    // latest and done columns are then not read, and the channel keeps what its
                    // serialized data restored.
                    if (oldestLong > 0L) {
                        val latestLong = cursor.getLong(
                            cursor.getColumnIndexOrThrow(
                                "synced_range_latest"
                            )
                        )
                        // Only the stored integer 1 becomes true; 0 or any other value becomes
                        // false.
                        val prevOverallDoneInt =
                            cursor.getInt(
                                cursor.getColumnIndexOrThrow(
                                    "synced_range_prev_done"
                                )
                            )
                        // The three range values go to the callback from
                        // SqlChannelOptsCallback.toEntityCallback, which eitherGroupOrFeed applies
                        // to this rebuilt channel.
                        eitherGroupOrFeed(
                            this,
                            SqlChannelOptsCallback.toEntityCallback(
                                oldestLong, latestLong, prevOverallDoneInt == 1
                            )
                        )
                    }
                } as? BaseChannel
            }
            UserMessage::class, FileMessage::class, AdminMessage::class, BaseMessage::class -> {
                BaseMessage.buildFromSerializedData(serData) as? BaseChannel
            }
            else -> {
                null
            }
        }
    }

    override fun toContentValues(content: BaseChannel): ContentValues {
        val cv = ContentValues()
        when (BaseChannel::class) {
            GroupChannel::class, FeedChannel::class, BaseChannel::class -> {
                // The callback from SqlChannelOptsCallback.toContentValuesCallback writes its
                // columns into cv first. The serialized bytes and channel type are added after it.
                eitherGroupOrFeed(content, SqlChannelOptsCallback.toContentValuesCallback(cv))

                // These bytes are what cursorToEntity later passes to
                // BaseChannel.buildFromSerializedData.
                cv.put("serialized_data", content.serialize())
                cv.put("channel_type", content.channelType.value)
            }
            UserMessage::class, FileMessage::class, AdminMessage::class, BaseMessage::class -> {
                val message = content as BaseMessage
                // Index
                cv.put("channel_url", message.channelUrl)
                cv.put("channel_type", message.channelType.value)
                cv.put("message_id", message.messageId)
                cv.put("request_id", message.requestId)
                cv.put("created_at", message.createdAt)
                cv.put("updated_at", message.updatedAt)
                cv.put("sending_status", message.sendingStatus.value)
                cv.put(
                    "notification_message_status",
                    message.notificationMessageStatus.value
                )
                cv.put("custom_type", message.customType)
                // A message with no sender gets an empty sender_user_id.
                cv.put("sender_user_id", message.sender?.userId ?: "")
                cv.put(
                    "message_type", when (message) {
                        is UserMessage -> MessageTypeFilter.USER.value
                        is FileMessage -> MessageTypeFilter.FILE.value
                        is AdminMessage -> MessageTypeFilter.ADMIN.value
                        else -> ""
                    }
                )
                cv.put("parent_message_id", message.parentMessageId)
                cv.put("is_reply_to_channel", message.isReplyToChannel)
                if (message is UserMessage) {
                    // A user message without a poll stores 0, the same value that non-user
                    // messages get.
                    cv.put("poll_id", message.poll?.id ?: 0L)
                } else {
                    cv.put("poll_id", 0)
                }

                // Serialized data
                cv.put("serialized_data", message.serialize())

                cv.put("auto_resend_registered", message.isAutoResendRegistered)
            }
        }
        return cv
    }

    override fun update(channel: BaseChannel): Long {
        Logger.devt(PredefinedTag.DB, ">> SqlcipherBaseChannelDaoImpl::update() ${channel.url}")
        // Open channels are not stored, and 0 is returned as the result.
        if(channel is OpenChannel) {
            return 0
        }
        // Only the row whose channel_url matches is rewritten. The affected-row count is widened
        // to Long, so it is 0 when no row has that URL.
        return super.update("sendbird_channel_table", toContentValues(channel), "channel_url = ?", arrayOf(channel.url)).toLong()
    }

    override fun upsert(channel: BaseChannel): Long {
        Logger.devt(PredefinedTag.DB, ">> SqlcipherBaseChannelDaoImpl::upsert() ${channel.url}")
        if(channel is OpenChannel) {
            return 0
        }
        // The base upsert's result is returned unchanged.
        return super.upsert("sendbird_channel_table", toContentValues(channel))
    }

    override fun upsertAll(channels: Collection<BaseChannel>): Boolean {
        // An empty collection returns false before logging or opening a transaction.
        if (channels.isEmpty()) return false

        Logger.devt(PredefinedTag.DB, ">> SqlcipherBaseChannelDaoImpl::upsertAll(). channels: ${channels.size}")
        // The result of each upsert, including 0 for open channels, is ignored. The method returns
        // true once the loop finishes inside the writer transaction.
        return cipherTransaction(writer) {
            @Suppress("UNCHECKED_CAST")
            for (channel in q_2.S0(channels) as Iterable<BaseChannel>) {
                upsert(channel)
            }
            return@cipherTransaction true
        }
    }
}
