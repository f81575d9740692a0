/*
 * Persists chat messages in an encrypted SQLite table, "sendbird_message_table", and answers the
 * message queries made through MessageDao. Each message is stored as its full serialized bytes
 * plus indexed columns such as channel URL, status, timestamps, sender and type, which the queries
 * filter on. Reads go through toContentValues and cursorToEntity to convert between rows and
 * objects, and SQLiteQueryBuilder chains always begin with a sending-status condition so that
 * later filters can be joined with " AND ". Multi-step writes run inside writer.cipherTransaction,
 * and upsert replaces an unsent local copy before inserting the server copy.
 */
package com.sendbird.android.internal.message

import android.content.ContentValues
import android.database.Cursor
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.FeedChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.channel.MessageTypeFilter
import com.sendbird.android.channel.eitherGroupOrFeed
import com.sendbird.android.internal.caching.TIME_TO_KEEP_AUTO_RESEND
import com.sendbird.android.internal.caching.cipherTransaction
import com.sendbird.android.internal.caching.db.MessageDao
import com.sendbird.android.internal.caching.db.SqlcipherContentProvider
import com.sendbird.android.internal.constant.DbSet
import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.log.PredefinedTag
import com.sendbird.android.message.AdminMessage
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.NotificationMessageStatus
import com.sendbird.android.message.ReplyType
import com.sendbird.android.message.SendingStatus
import com.sendbird.android.message.UserMessage
import com.sendbird.android.params.MessageListParams
import com.sendbird.android.poll.Poll
import com.sendbird.android.poll.PollUpdateEvent
import com.sendbird.android.poll.PollVoteEvent
import net.zetetic.database.sqlcipher.SQLiteConstraintException
import net.zetetic.database.sqlcipher.SQLiteDatabase
import net.zetetic.database.sqlcipher.SQLiteQueryBuilder

/**
 * Writes go through the writer handle and builder queries read through the reader handle; the
 * inherited query, delete, update and insertOrThrow helpers come from SqlcipherContentProvider.
 */
internal class SqlcipherMessageDaoImpl(
    writer: SQLiteDatabase,
    reader: SQLiteDatabase
) : SqlcipherContentProvider<BaseMessage>(writer, reader), MessageDao {

    /**
     * Runs SQLite's VACUUM on the writer connection to rebuild the database file and reclaim the
     * space left by deleted rows.
     */
    override fun vacuum() {
        Logger.devt(PredefinedTag.DB, ">> SqlcipherMessageDaoImpl::vacuum()")
        writer.execSQL("VACUUM")
    }

    /**
     * Deletes every row in the message table, across all channels and statuses, by passing no
     * where clause.
     */
    override fun clear() {
        Logger.devt(PredefinedTag.DB, ">> SqlcipherMessageDaoImpl::clear()")
        delete("sendbird_message_table", null, null)
    }

    /**
     * Counts all stored messages by opening a cursor over the whole table and reading its row
     * count; a null cursor yields 0.
     */
    override fun count(): Int {
        Logger.devt(PredefinedTag.DB, ">> SqlcipherMessageDaoImpl::count()")
        val projection = null
        val selection = null
        val selectionArgs = null
        query(
            "sendbird_message_table",
            projection,
            selection,
            selectionArgs,
            null,
            null
        )?.use {
            return it.count
        }
        return 0
    }

    /**
     * With a null sendingStatus every message in the channel is counted; otherwise only rows whose
     * sending_status column equals the status value are counted.
     */
    override fun countIn(channelUrl: String, sendingStatus: SendingStatus?): Int {
        Logger.devt(
            PredefinedTag.DB,
            ">> SqlcipherMessageDaoImpl::count(). channelUrl: " + channelUrl + ", sendingStatus: " + sendingStatus
        )
        val projection = null
        val selection: String
        val selectionArgs: Array<String>
        if (sendingStatus == null) {
            selection = "channel_url = ?"
            selectionArgs = arrayOf(channelUrl)
        } else {
            selection = "channel_url = ? AND sending_status = ?"
            selectionArgs = arrayOf(channelUrl, sendingStatus.value)
        }
        query(
            "sendbird_message_table",
            projection,
            selection,
            selectionArgs,
            null,
            null
        )?.use {
            val count = it.count
            Logger.devt(PredefinedTag.DB, ">> SqlcipherMessageDaoImpl::count(). count: $count")
            return count
        }
        return 0
    }

    /**
     * The table name is repeated as a literal in the SQL calls below, so both must change
     * together.
     */
    override val tableName: String
        get() = "sendbird_message_table"

    /**
     * Rebuilds one entity from the serialized_data blob of the cursor's current row; the cursor
     * must already be positioned on a row.
     */
    override fun cursorToEntity(cursor: Cursor): BaseMessage? {
        val serializedData = cursor.getBlob(cursor.getColumnIndexOrThrow("serialized_data"))
        // The subject is the fixed class BaseMessage::class, not the runtime type of the row, so
        // the branch is picked by which list names that class.
        val result = when (BaseMessage::class) {
            // This branch rebuilds a channel and, when synced_range_oldest is above 0, attaches a
            // MessageChunk built from the stored oldest and latest timestamps and the prev-done
            // flag (stored as 1 for true).
            GroupChannel::class, FeedChannel::class, BaseChannel::class -> {
                val channel = BaseChannel.buildFromSerializedData(serializedData)
                channel?.also {
                    cursor.getLong(cursor.getColumnIndexOrThrow("synced_range_oldest")).also { ts ->
                        if (ts > 0L) {
                            val latestTs = cursor.getLong(cursor.getColumnIndexOrThrow("synced_range_latest"))
                            val prevSyncDone = cursor.getInt(cursor.getColumnIndexOrThrow("synced_range_prev_done")) == 1
                            channel.eitherGroupOrFeed { groupChannel ->
                                val messageChunk = MessageChunk(
                                    groupChannel.url,
                                    ts,
                                    latestTs,
                                    prevSyncDone
                                )
                                groupChannel.messageChunk = messageChunk
                                messageChunk
                            }
                        }
                    }
                }
            }
            // Message rows are decoded from the blob alone; the indexed columns are not read back,
            // so the blob is the source of truth for the object.
            UserMessage::class, FileMessage::class, AdminMessage::class, BaseMessage::class -> BaseMessage.buildFromSerializedData(serializedData)
            else -> null
        }
        // Anything that is not a BaseMessage, including a failed decode, comes back as null, and
        // callers skip null rows.
        return result as? BaseMessage
    }

    /**
     * Builds the column values for one row; the same values are used for inserts and for guarded
     * updates.
     */
    override fun toContentValues(content: BaseMessage): ContentValues = ContentValues().apply {
        when (BaseMessage::class) {
            // The channel branch writes the URL and synced range only for group or feed channels;
            // the serialized channel and its type are written in every case.
            GroupChannel::class, FeedChannel::class, BaseChannel::class -> {
                val baseChannel = content as BaseChannel
                baseChannel.eitherGroupOrFeed { groupChannel ->
                    put("channel_url", groupChannel.url)
                    groupChannel.messageChunk?.let { chunk ->
                        put("synced_range_oldest", chunk.oldestTs)
                        put("synced_range_latest", chunk.latestTs)
                    }
                }
                put("serialized_data", baseChannel.serialize())
                put("channel_type", baseChannel.channelType.value)
            }
            // The message branch fills every indexed column that the queries in this class filter
            // or sort on, plus the serialized blob.
            UserMessage::class, FileMessage::class, AdminMessage::class, BaseMessage::class -> {
                put("channel_url", content.channelUrl)
                put("channel_type", content.channelType.value)
                put("message_id", content.messageId)
                put("request_id", content.requestId)
                put("created_at", content.createdAt)
                put("updated_at", content.updatedAt)
                put("sending_status", content.sendingStatus.value)
                put("notification_message_status", content.notificationMessageStatus.value)
                put("custom_type", content.customType)
                // A message without a sender is stored with an empty sender id, so sender filters
                // never match it.
                put("sender_user_id", content.sender?.userId ?: "")
                // The type column holds the MessageTypeFilter value that applyTo compares against;
                // other message subclasses get an empty string and only match the ALL filter.
                put(
                    "message_type",
                    when (content) {
                        is UserMessage -> MessageTypeFilter.USER.value
                        is FileMessage -> MessageTypeFilter.FILE.value
                        is AdminMessage -> MessageTypeFilter.ADMIN.value
                        else -> ""
                    }
                )
                put("parent_message_id", content.parentMessageId)
                put("is_reply_to_channel", content.isReplyToChannel)
                if (content is UserMessage) {
                    // Only user messages carry a poll; every other message, and a user message
                    // with no poll, stores 0.
                    put("poll_id", content.poll?.id ?: 0)
                } else {
                    put("poll_id", 0)
                }
                put("serialized_data", content.serialize())
                // Stored so that loadAutoResendRegisteredMessages can select pending rows with
                // auto_resend_registered = 1.
                put("auto_resend_registered", content.isAutoResendRegistered)
            }
        }
    }

    /**
     * Deletes one channel's rows and returns (rows deleted, bytes of serialized data freed). The
     * byte total is measured only when a status is given; with a null status the whole channel is
     * deleted and the pair carries 0 bytes.
     */
    private fun deleteAll(channelUrl: String, sendingStatus: SendingStatus?): Pair<Int, Long> {
        Logger.devt(
            PredefinedTag.DB,
            ">> SqlcipherMessageDaoImpl::deleteAll(), channelUrl=" + channelUrl + ", sendingStatus: " + sendingStatus
        )
        val whereClause: String
        val whereArgs: Array<String>
        var byteSize = 0L
        if (sendingStatus != null) {
            whereArgs = arrayOf(channelUrl, sendingStatus.value)
            whereClause = "channel_url = ? AND sending_status = ?"
            // The blob sizes are summed before the delete runs, because the rows are gone
            // afterwards; for example, three rows of 120, 80 and 50 bytes give 250.
            byteSize = createQueryBuilder(channelUrl, sendingStatus)
                .query(
                    reader,
                    DbSet.MESSAGE_COLUMNS_SERIALIZE,
                    null,
                    null,
                    null,
                    null,
                    null
                )?.use {
                    var totalSize = 0L
                    // The loop below ends once the cursor moves past its last row.
                    if (!it.isAfterLast) {
                        it.moveToFirst()
                    }
                    while (!it.isAfterLast) {
                        totalSize += it.getBlob(it.getColumnIndexOrThrow("serialized_data")).size
                        it.moveToNext()
                    }
                    totalSize
                } ?: 0
        } else {
            whereArgs = arrayOf(channelUrl)
            whereClause = "channel_url = ?"
        }

        // The where clause here matches the builder's filter, so the bytes counted are those of
        // the rows being removed.
        return delete("sendbird_message_table", whereClause, whereArgs) to byteSize
    }

    /**
     * Deletes the matching rows for each URL in one transaction and sums the results; for example,
     * URLs removing (3 rows, 400 bytes) and (2 rows, 150 bytes) return (5, 550). An empty list
     * returns (0, 0).
     */
    override fun deleteAll(
        channelUrls: List<String>,
        sendingStatus: SendingStatus?
    ): Pair<Int, Long> {
        Logger.devt(
            PredefinedTag.DB,
            ">> SqlcipherMessageDaoImpl::deleteAll(), channelUrl size=" + channelUrls.size + ", sendingStatus=" + sendingStatus
        )
        var byteSize = 0L
        return writer.cipherTransaction {
            // byteSize is built up inside the fold, and the pair is formed only after the fold
            // ends, so it holds the full total.
            channelUrls.fold(0) { acc, channelUrl ->
                acc + (deleteAll(channelUrl, sendingStatus).also { byteSize += it.second }).first
            } to byteSize
        }
    }

    /**
     * The bound is inclusive (created_at <= ts) and ignores sending status, so pending and failed
     * rows at or before ts are removed as well.
     */
    override fun deleteAllBefore(channelUrl: String, ts: Long): Int {
        Logger.devt(PredefinedTag.DB, "deleteAllBefore in channel: $channelUrl, ts: $ts")
        val whereClause = "channel_url = ? AND created_at <= ?"
        val whereArgs = arrayOf(channelUrl, ts.toString())

        val affectedRows = delete("sendbird_message_table", whereClause, whereArgs)
        Logger.devt(PredefinedTag.DB, "deleteAllBefore(). affectedRows: $affectedRows")
        return affectedRows
    }

    /**
     * Runs deleteFailedMessage for each message in one transaction and returns the request ids of
     * the messages whose failed row was actually removed; messages not in FAILED state are
     * skipped.
     */
    override fun deleteFailedMessages(
        channel: BaseChannel,
        messages: List<BaseMessage>
    ): List<String> {
        Logger.devt(PredefinedTag.DB, "deleteFailedMessages in channel: ${channel.url}, messages: ${messages.size}")
        return writer.cipherTransaction {
            messages.filter { message -> deleteFailedMessage(channel, message) }
                .map { message -> message.requestId }
        }
    }

    /**
     * Removes every FAILED row in the channel and reports true only if at least one row was
     * deleted.
     */
    override fun deleteAllFailedMessages(channel: BaseChannel): Boolean {
        Logger.devt(PredefinedTag.DB, "deleteAllFailedMessages in channel: ${channel.url}")
        return delete(
            "sendbird_message_table",
            "channel_url = ? AND sending_status = ?",
            arrayOf(channel.url, SendingStatus.FAILED.value)
        ) >= 1
    }

    /**
     * Deletes by server message id within the channel, one statement per id, and returns the total
     * rows removed; ids with no row add 0.
     */
    override fun deleteAllByIds(channelUrl: String, messageIds: List<Long>): Int {
        Logger.devt(PredefinedTag.DB, ">> SqlcipherMessageDaoImpl::deleteAllByIds(), url: $channelUrl, size=${messageIds.size}")
        // An empty list returns before a transaction is opened.
        if (messageIds.isEmpty()) return 0

        return writer.cipherTransaction {
            messageIds.sumOf { messageId ->
                delete(
                    "sendbird_message_table",
                    "channel_url = ? AND message_id = ?",
                    arrayOf(channelUrl, messageId.toString())
                ).also { affectedRows ->
                    Logger.devt(PredefinedTag.DB, "deleteAllByIds(). [$messageId] affectedRows : $affectedRows")
                }
            }
        }
    }

    /**
     * Runs at load time. Inside one transaction it marks pending messages as failed when they can
     * no longer be resent, then returns the messages that are still pending, oldest first.
     */
    override fun deleteInvalidAndLoadAllPendingMessages(autoResendEnabled: Boolean): List<BaseMessage> {
        Logger.devt(PredefinedTag.DB, "deleteInvalidAndLoadAllPendingMessages. autoResendEnabled=$autoResendEnabled")
        return writer.cipherTransaction {
            val allPendingMessages = loadAllPendingMessages()
            // Cutoff time: a message created before now minus TIME_TO_KEEP_AUTO_RESEND is too old
            // to resend automatically.
            val instantCreated = System.currentTimeMillis() - TIME_TO_KEEP_AUTO_RESEND

            allPendingMessages.forEach { message ->
                if (!message.isAutoResendRegistered) {
                    // A pending message that is not registered for auto-resend cannot be retried,
                    // so a copy is stored as FAILED with error code 800180. Upsert replaces the
                    // pending row because that row's status is not SUCCEEDED.
                    BaseMessage.clone(message)?.apply {
                        sendingStatus = SendingStatus.FAILED
                        _errorCode = 800180
                    }?.also { upsert(message.channelUrl, it) }
                } else if (!autoResendEnabled || message.createdAt < instantCreated) {
                    // A registered message is failed, and its registration cleared, when
                    // auto-resend is off or the message is older than the cutoff; otherwise it
                    // stays pending.
                    BaseMessage.clone(message)?.apply {
                        sendingStatus = SendingStatus.FAILED
                        isAutoResendRegistered = false
                    }?.also { upsert(message.channelUrl, it) }
                }
            }

            // Reloaded after the updates so the result leaves out every message just turned to
            // FAILED.
            loadAllPendingMessages()
        }
    }

    /**
     * Runs a prepared builder on the reader and decodes each row in cursor order. A negative limit
     * means no LIMIT clause; rows that fail to decode are dropped, so the list may be shorter than
     * the row count.
     */
    private fun loadMessages(builder: SQLiteQueryBuilder, order: String? = null, limit: Int = -1): MutableList<BaseMessage> {
        Logger.devt(
            PredefinedTag.DB,
            "loadMessage(), query builder: " + builder + ", order: " + order + ", limit: " + limit
        )
        val messages = mutableListOf<BaseMessage>()

        val cursor = builder.query(
            reader,
            DbSet.MESSAGE_COLUMNS_SERIALIZE,
            null,
            null,
            null,
            null,
            order,
            if (limit >= 0) "$limit" else null
        )
        cursor?.use {
            if (!it.isAfterLast) {
                it.moveToFirst()
            }
            while (!it.isAfterLast) {
                cursorToEntity(it)?.let { message -> messages.add(message) }
                it.moveToNext()
            }
        }
        Logger.devt(PredefinedTag.DB, "++ total fetched message size=${messages.size}")
        return messages
    }

    /**
     * Adds the filters from MessageListParams to a builder. Every clause starts with " AND ", so
     * the builder must already hold a where condition, which createQueryBuilder always provides.
     */
    private fun applyTo(
        params: MessageListParams,
        builder: SQLiteQueryBuilder
    ): SQLiteQueryBuilder {
        // The ALL filter adds no condition; any other filter matches the message_type value
        // written by toContentValues.
        params.messageTypeFilter.takeIf { filter -> filter != MessageTypeFilter.ALL }?.let { messageTypeFilter ->
            builder.appendWhere(" AND ")
            builder.appendWhere("message_type = ")
            builder.appendWhereEscapeString(messageTypeFilter.value)
        }
        // A null sender list means any sender; otherwise only rows whose sender id is in the list
        // match.
        params.senderUserIds?.let { senderUserIds ->
            builder.appendWhere(" AND ")
            builder.appendWhere(
                "sender_user_id IS NOT NULL AND sender_user_id IN ${toQueryString(senderUserIds.toList())}"
            )
        }
        // An empty custom-type list or one containing "*" means any custom type, so no condition
        // is added.
        params.refinedCustomTypes.takeIf { types -> types.isNotEmpty() && !types.contains("*") }?.let { types ->
            builder.appendWhere(" AND ")
            builder.appendWhere(
                "custom_type IS NOT NULL AND custom_type IN ${toQueryString(types.toList())}"
            )
        }
        // NONE keeps only top-level messages (parent id <= 0). ONLY_REPLY_TO_CHANNEL also keeps
        // replies flagged as posted to the channel. Every other reply type adds no condition.
        when (params.replyType) {
            ReplyType.NONE -> {
                builder.appendWhere(" AND ")
                builder.appendWhere("parent_message_id <= 0")
            }

            ReplyType.ONLY_REPLY_TO_CHANNEL -> {
                builder.appendWhere(" AND ")
                builder.appendWhere("(")
                builder.appendWhere("parent_message_id <= 0")
                builder.appendWhere(" OR ")
                builder.appendWhere("is_reply_to_channel = 1")
                builder.appendWhere(")")
            }
            else -> {} // no op
        }
        return builder
    }

    /**
     * Starts every builder in this class with a sending_status condition; the values are added
     * with appendWhereEscapeString so they are quoted as SQL literals. A null channelUrl leaves
     * the query open to all channels.
     */
    private fun createQueryBuilder(
        channelUrl: String?,
        sendingStatus: SendingStatus
    ): SQLiteQueryBuilder {
        val builder = SQLiteQueryBuilder()
        builder.tables = "sendbird_message_table"
        builder.appendWhere("sending_status = ")
        builder.appendWhereEscapeString(sendingStatus.value)

        channelUrl?.let {
            builder.appendWhere(" AND ")
            builder.appendWhere("channel_url = ")
            builder.appendWhereEscapeString(channelUrl)
        }
        return builder
    }

    /**
     * Message list queries only ever read SUCCEEDED rows in the given channel, narrowed by the
     * params filters.
     */
    private fun createQueryBuilderForSucceeded(
        channel: BaseChannel,
        params: MessageListParams
    ): SQLiteQueryBuilder {
        return applyTo(params, createQueryBuilder(channel.url, SendingStatus.SUCCEEDED))
    }

    /**
     * Counts stored rows in the channel whose created_at lies inside the cached chunk, both ends
     * included, across all sending statuses; a channel with no chunk returns 0.
     */
    override fun getCountInChunk(channel: BaseChannel): Int {
        val messageChunk = channel.eitherGroupOrFeed { it.messageChunk }
        Logger.devt(PredefinedTag.DB, ">> SqlcipherMessageDaoImpl::getChunkMessageCount(${channel.url}). chunk=$messageChunk")
        messageChunk ?: return 0
        query(
            "sendbird_message_table",
            null,
            "channel_url = ? AND created_at >= ? AND created_at <= ?",
            arrayOf(channel.url, messageChunk.oldestTs.toString(), messageChunk.latestTs.toString()),
            null,
            null
        )?.use {
            val count = it.count
            Logger.devt(PredefinedTag.DB, ">> SqlcipherMessageDaoImpl::getChunkMessageCount(). count: $count")
            return count
        }
        return 0
    }

    /**
     * Sets the given notification status on every succeeded message created strictly before ts
     * whose status differs, in one transaction, and always returns true.
     */
    override fun updateAllNotificationStatusBefore(
        channelUrl: String,
        ts: Long,
        messageStatus: NotificationMessageStatus
    ): Boolean {
        Logger.devt(
            PredefinedTag.DB,
            "updateAllNotificationStatusBefore in channel: $channelUrl, ts: $ts, messageStatus: $messageStatus"
        )
        return writer.cipherTransaction {
            loadNotMatchedStatusMessagesBeforeTs(channelUrl, ts, messageStatus).onEach { message ->
                message.notificationMessageStatus = messageStatus
                // The guarded update only writes when the stored updated_at is not newer than the
                // message's own value.
                update(channelUrl, message)
            }

            true
        }
    }

    /**
     * Returns one flag per input message, in input order, telling whether an unsent local row was
     * deleted.
     */
    override fun deleteLocalMessages(channelUrl: String, messages: List<BaseMessage>): List<Boolean> {
        Logger.devt(PredefinedTag.DB, ">> SqlcipherMessageDaoImpl::deleteLocalMessages()")
        return writer.cipherTransaction {
            messages.map { message -> deleteLocalMessage(channelUrl, message) }
        }
    }

    /**
     * Looks up a single message by channel and server id and decodes the first matching row; an
     * empty result returns null.
     */
    override fun get(channelUrl: String, messageId: Long): BaseMessage? {
        Logger.devt(PredefinedTag.DB, ">> SqlcipherMessageDaoImpl::getMessage()")
        query(
            "sendbird_message_table",
            DbSet.MESSAGE_COLUMNS_SERIALIZE,
            "channel_url = ? AND message_id = ?",
            arrayOf(channelUrl, "$messageId"),
            null
        )?.use {
            if (it.isAfterLast) return null
            it.moveToFirst()
            return cursorToEntity(it)
        }
        return null
    }

    /**
     * Returns pending messages in all channels that are flagged for auto-resend, oldest first.
     */
    override fun loadAutoResendRegisteredMessages(): List<BaseMessage> {
        Logger.devt(PredefinedTag.DB, "loadAutoResendRegisteredMessages")
        val builder = createQueryBuilder(null, SendingStatus.PENDING)
        builder.appendWhere(" AND ")
        builder.appendWhere("auto_resend_registered = 1")
        return loadMessages(builder, "created_at ASC")
    }

    /**
     * All pending messages across channels, oldest first; deleteInvalidAndLoadAllPendingMessages
     * calls this before and after its updates.
     */
    override fun loadAllPendingMessages(): List<BaseMessage> {
        Logger.devt(PredefinedTag.DB, "loadAllPendingMessages")
        return loadMessages(
            createQueryBuilder(null, SendingStatus.PENDING),
            "created_at ASC"
        )
    }

    override fun loadAllFailedMessages(): List<BaseMessage> {
        Logger.devt(PredefinedTag.DB, "loadAllFailedMessages")
        return loadMessages(
            createQueryBuilder(null, SendingStatus.FAILED),
            "created_at ASC"
        )
    }

    override fun loadFailedMessages(channel: BaseChannel): List<BaseMessage> {
        Logger.devt(PredefinedTag.DB, "loadFailedMessages for channel: ${channel.url}")
        return loadMessages(
            createQueryBuilder(channel.url, SendingStatus.FAILED),
            "created_at ASC"
        )
    }

    override fun loadPendingMessages(channel: BaseChannel): List<BaseMessage> {
        Logger.devt(PredefinedTag.DB, "loadPendingMessages in channel: ${channel.url}")
        return loadMessages(
            createQueryBuilder(channel.url, SendingStatus.PENDING),
            "created_at ASC"
        )
    }

    /**
     * Returns up to previousResultSize succeeded messages before ts and up to nextResultSize after
     * it, plus those created exactly at ts, in ascending time order unless params.reverse is set.
     */
    override fun loadMessages(
        ts: Long,
        channel: BaseChannel,
        params: MessageListParams
    ): List<BaseMessage> {
        Logger.devt(
            PredefinedTag.DB,
            ">> SqlcipherMessageDaoImpl::loadMessages(), ts=$ts, channel: ${channel.url}, params: $params"
        )
        val messages = mutableListOf<BaseMessage>()

        // Messages newer than ts
        if (params.nextResultSize > 0) {
            // The newer band is read in ascending order with LIMIT nextResultSize, so it keeps the
            // messages closest to ts.
            val builder = createQueryBuilderForSucceeded(channel, params).apply {
                appendWhere(" AND ")
                appendWhere("created_at > $ts")
            }

            val list = loadMessages(builder, "created_at ASC", params.nextResultSize)
            Logger.devt(PredefinedTag.DB, ">> SqlcipherMessageDaoImpl::loadMessages(). nextResultSize: ${params.nextResultSize}, listSize: ${list.size}")
            messages.addAll(list)

        }
        // Messages created exactly at ts
        if ((params.previousResultSize > 0 && params.nextResultSize > 0) || params.inclusive) {
            val builder = createQueryBuilderForSucceeded(channel, params).apply {
                appendWhere(" AND ")
                appendWhere("created_at = $ts")
            }
            val list = loadMessages(builder, "created_at ASC", -1)
            Logger.devt(PredefinedTag.DB, ">> SqlcipherMessageDaoImpl::loadMessages(). equals listSize: ${list.size}")
            // Inserted at the front, ahead of the newer band; the older band is inserted in front
            // of it below. For example, with ts=100, previousResultSize=2 and nextResultSize=3 the
            // list becomes [older x2, at 100, newer x3].
            messages.addAll(0, list)
        }
        // Messages older than ts, not older than the channel's message offset
        if (params.previousResultSize > 0) {
            val builder = createQueryBuilderForSucceeded(channel, params).apply {
                appendWhere(" AND ")
                appendWhere("created_at < $ts")
                // A positive message offset timestamp hides messages at or before it; for example,
                // an offset of 50 keeps created_at 51 through ts minus 1.
                channel.eitherGroupOrFeed { it.messageOffsetTimestamp }?.takeIf { offset -> offset > 0L }?.let { offset ->
                    appendWhere(" AND ")
                    appendWhere("created_at > $offset")
                }
            }
            // Read newest first so LIMIT keeps the messages closest to ts, then reversed back into
            // ascending order.
            val list = loadMessages(builder, "created_at DESC", params.previousResultSize).reversed()
            Logger.devt(PredefinedTag.DB, ">> SqlcipherMessageDaoImpl::loadMessages(). prevResultSize: ${params.previousResultSize}, listSize: ${list.size}")
            messages.addAll(0, list)
        }
        Logger.devt(PredefinedTag.DB, ">> SqlcipherMessageDaoImpl::loadMessages(). total size: ${messages.size}")
        // The reverse flag flips the whole merged list, so the newest message comes first.
        return if (params.reverse) messages.reversed() else messages
    }

    /**
     * Stores a message received for a channel. Any unsent local row with the same request id is
     * removed first, so a pending or failed copy gives way to this version.
     */
    override fun upsert(channelUrl: String, message: BaseMessage): Long {
        Logger.devt(PredefinedTag.DB, ">> SqlcipherMessageDaoImpl::upsert() messageId:[${message.messageId}], requestId: [${message.requestId}]")
        val newContent = toContentValues(message)
        return writer.cipherTransaction {
            deleteLocalMessage(channelUrl, message)
            // A constraint conflict means the row already exists; the call then falls back to the
            // guarded update, which skips the write when the stored copy has a newer updated_at.
            try {
                insertOrThrow("sendbird_message_table", newContent)
            } catch (e: SQLiteConstraintException) {
                update(channelUrl, message)
            }.also { rowId ->
                if (rowId != -1L && message.hasChildMessages()) {
                    updateParentMessageInChildMessages(message.channelUrl, message)
                }
            }
        }
    }

    /**
     * Upserts each message inside one outer transaction; an empty list returns false without
     * touching the database, and any other list returns true.
     */
    override fun upsertAll(channelUrl: String, messages: List<BaseMessage>): Boolean {
        if (messages.isEmpty()) return false
        Logger.devt(PredefinedTag.DB, ">> SqlcipherMessageDaoImpl::upsertAll() count: ${messages.size}")
        return writer.cipherTransaction {
            messages.forEach { message -> upsert(channelUrl, message) }
            true
        }
    }

    /**
     * Overwrites the row with the same channel and server id only if the stored updated_at is at
     * most the message's; for example, a stored 200 against an incoming 150 changes 0 rows.
     * Returns the number of rows changed.
     */
    override fun update(channelUrl: String, message: BaseMessage): Long {
        return update(
            "sendbird_message_table",
            toContentValues(message),
            "channel_url = ? AND updated_at <= ? AND message_id = ?",
            arrayOf(channelUrl, "${message.updatedAt}", "${message.messageId}")
        ).toLong()
    }

    /**
     * For each poll, loads its message and stores it again only when applyPoll reports a change;
     * missing or non-user messages are skipped.
     */
    override fun updatePollToMessages(channelUrl: String, polls: List<Poll>) {
        writer.cipherTransaction {
            polls.forEach { poll ->
                val message = get(channelUrl, poll.messageId)
                if (message is UserMessage) {
                    if (message.applyPoll(poll)) upsert(channelUrl, message)
                }
            }
        }
    }

    /**
     * Applies the update event to the stored message's poll and writes it back through upsert; a
     * user message with no poll is still re-upserted unchanged.
     */
    override fun updatePollUpdateEventToMessage(channelUrl: String, pollUpdateEvent: PollUpdateEvent) {
        writer.cipherTransaction {
            val message = get(channelUrl, pollUpdateEvent.messageId)
            if (message is UserMessage) {
                message.poll?.apply { applyPollUpdateEvent(pollUpdateEvent) }
                upsert(channelUrl, message)
            }
        }
    }

    /**
     * Same flow as the update event, but for a vote event on the message's poll.
     */
    override fun updatePollVoteEventToMessage(channelUrl: String, pollVoteEvent: PollVoteEvent) {
        writer.cipherTransaction {
            val message = get(channelUrl, pollVoteEvent.messageId)
            if (message is UserMessage) {
                message.poll?.apply { applyPollVoteEvent(pollVoteEvent) }
                upsert(channelUrl, message)
            }
        }
    }

    /**
     * Only messages whose in-memory status is FAILED reach the delete, because && short-circuits.
     * The delete also requires the stored row to be FAILED, matched by request id.
     */
    internal fun deleteFailedMessage(channel: BaseChannel, message: BaseMessage): Boolean {
        Logger.devt(
            PredefinedTag.DB,
            "deleteFailedMessage in channel: ${channel.url}, messageId: ${message.messageId}, requestId: ${message.requestId}"
        )
        return message.sendingStatus == SendingStatus.FAILED && delete(
            "sendbird_message_table",
            "channel_url = ? AND request_id = ? AND sending_status = ?",
            arrayOf(channel.url, message.requestId, SendingStatus.FAILED.value)
        ) >= 1
    }

    /**
     * Removes the unsent copy of a message, matched by request id; rows already SUCCEEDED are
     * never deleted here. Returns true if a row was removed.
     */
    internal fun deleteLocalMessage(channelUrl: String, message: BaseMessage): Boolean {
        return delete(
            "sendbird_message_table",
            "channel_url = ? AND request_id = ? AND NOT sending_status = ?",
            arrayOf(channelUrl, message.requestId, SendingStatus.SUCCEEDED.value)
        ) >= 1
    }

    /**
     * Selects succeeded messages in the channel created strictly before ts whose notification
     * status differs from the target, with no ordering or limit.
     */
    private fun loadNotMatchedStatusMessagesBeforeTs(
        channelUrl: String,
        ts: Long,
        status: NotificationMessageStatus
    ): MutableList<BaseMessage> {
        val builder = createQueryBuilder(channelUrl, SendingStatus.SUCCEEDED)
        builder.appendWhere(" AND ")
        builder.appendWhere("created_at < $ts")
        builder.appendWhere(" AND ")
        builder.appendWhere("notification_message_status != ")
        builder.appendWhereEscapeString(status.value)
        return loadMessages(builder)
    }

    /**
     * Finds every stored reply whose parent_message_id equals this message's id, applies the
     * parent to it, and writes it back through the guarded update.
     */
    private fun updateParentMessageInChildMessages(
        channelUrl: String,
        message: BaseMessage
    ) {
        Logger.devt(PredefinedTag.DB, "updateParentMessageInChildMessage, channelUrl: $channelUrl, parent messageId: ${message.messageId}")
        query(
            "sendbird_message_table",
            DbSet.MESSAGE_COLUMNS_SERIALIZE,
            "channel_url = ? AND parent_message_id = ?",
            arrayOf(channelUrl, "${message.messageId}"),
            null
        )?.use { cursor ->
            if (!cursor.isAfterLast) {
                cursor.moveToFirst()
            }
            while (!cursor.isAfterLast) {
                cursorToEntity(cursor)?.let { childMessage ->
                    childMessage.applyParentMessage(message)
                    update(channelUrl, childMessage)
                }
                cursor.moveToNext()
            }
        }
    }
}
