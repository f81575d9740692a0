// Stand-in for Sendbird Chat's local-cache DAO interfaces (not served): the operations the SDK
// copy's DAO implementations (Sqlcipher*DaoImpl) provide.
package com.sendbird.android.internal.caching.db

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.NotificationMessageStatus
import com.sendbird.android.message.SendingStatus
import com.sendbird.android.params.MessageListParams
import com.sendbird.android.poll.Poll
import com.sendbird.android.poll.PollUpdateEvent
import com.sendbird.android.poll.PollVoteEvent

internal interface BaseChannelDao {
    fun clear()
    fun count(): Int
    fun delete(channelUrl: String): Int
    fun deleteAll(channelUrls: List<String>): Int
    fun fetchAll(): List<BaseChannel>
    fun get(channelUrl: String): BaseChannel?
    fun update(channel: BaseChannel): Long
    fun upsert(channel: BaseChannel): Long
    fun upsertAll(channels: Collection<BaseChannel>): Boolean
}

internal interface MessageDao {
    fun vacuum()
    fun clear()
    fun count(): Int
    fun countIn(channelUrl: String, sendingStatus: SendingStatus?): Int
    fun deleteAll(channelUrls: List<String>, sendingStatus: SendingStatus?): Pair<Int, Long>
    fun deleteAllBefore(channelUrl: String, ts: Long): Int
    fun deleteFailedMessages(channel: BaseChannel, messages: List<BaseMessage>): List<String>
    fun deleteAllFailedMessages(channel: BaseChannel): Boolean
    fun deleteAllByIds(channelUrl: String, messageIds: List<Long>): Int
    fun deleteInvalidAndLoadAllPendingMessages(autoResendEnabled: Boolean): List<BaseMessage>
    fun getCountInChunk(channel: BaseChannel): Int
    fun updateAllNotificationStatusBefore(channelUrl: String, ts: Long, messageStatus: NotificationMessageStatus): Boolean
    fun deleteLocalMessages(channelUrl: String, messages: List<BaseMessage>): List<Boolean>
    fun get(channelUrl: String, messageId: Long): BaseMessage?
    fun loadAutoResendRegisteredMessages(): List<BaseMessage>
    fun loadAllPendingMessages(): List<BaseMessage>
    fun loadAllFailedMessages(): List<BaseMessage>
    fun loadFailedMessages(channel: BaseChannel): List<BaseMessage>
    fun loadPendingMessages(channel: BaseChannel): List<BaseMessage>
    fun loadMessages(ts: Long, channel: BaseChannel, params: MessageListParams): List<BaseMessage>
    fun upsert(channelUrl: String, message: BaseMessage): Long
    fun upsertAll(channelUrl: String, messages: List<BaseMessage>): Boolean
    fun update(channelUrl: String, message: BaseMessage): Long
    fun updatePollToMessages(channelUrl: String, polls: List<Poll>)
    fun updatePollUpdateEventToMessage(channelUrl: String, pollUpdateEvent: PollUpdateEvent)
    fun updatePollVoteEventToMessage(channelUrl: String, pollVoteEvent: PollVoteEvent)
}
