// Stand-in for Sendbird Chat's channels (com.sendbird.sdk:sendbird-chat, not served). The chat
// server can't be had: channels and their messages live in the in-process chat replacement
// (internal.main.ChatServer); a message sent here reaches every channel handler registered with
// SendbirdChat and every message collection of the channel.
package com.sendbird.android.channel

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.BaseMessagesHandler
import com.sendbird.android.handler.CompletionHandler
import com.sendbird.android.handler.FileMessageHandler
import com.sendbird.android.handler.GetMessageChangeLogsHandler
import com.sendbird.android.handler.MyMutedInfoHandler
import com.sendbird.android.handler.UserMessageHandler
import com.sendbird.android.internal.main.ChatServer
import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.UserMessage
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.params.MessageChangeLogsParams
import com.sendbird.android.params.MessageListParams
import com.sendbird.android.params.OperatorListQueryParams
import com.sendbird.android.params.UserMessageCreateParams
import com.sendbird.android.user.User
import com.sendbird.android.user.query.OperatorListQuery

abstract class BaseChannel internal constructor(val url: String, val channelType: ChannelType) {
    var name: String = ""
        internal set
    var coverUrl: String = ""
        internal set
    var data: String = ""
        internal set
    var customType: String = ""
        internal set
    var createdAt: Long = System.currentTimeMillis()
        internal set
    var isFrozen: Boolean = false
        internal set
    internal val operatorIds: MutableSet<String> = mutableSetOf()
    internal val metaCounters: MutableMap<String, Int> = mutableMapOf()

    val isOpenChannel: Boolean get() = channelType == ChannelType.OPEN
    val isGroupChannel: Boolean get() = channelType == ChannelType.GROUP
    val isFeedChannel: Boolean get() = channelType == ChannelType.FEED
    open val isMessageCacheSupported: Boolean get() = false
    val currentUserRole: Role get() = if (SendbirdContext.current?.currentUser?.userId in operatorIds) Role.OPERATOR else Role.NONE
    val operators: List<User> get() = operatorIds.map { ChatServer.user(it) }

    fun sendUserMessage(message: String, handler: UserMessageHandler?): UserMessage =
        sendUserMessage(UserMessageCreateParams(message), handler)

    fun sendUserMessage(params: UserMessageCreateParams, handler: UserMessageHandler?): UserMessage =
        ChatServer.sendUserMessage(this, params, handler)

    fun sendFileMessage(params: FileMessageCreateParams, handler: FileMessageHandler?): FileMessage? =
        ChatServer.sendFileMessage(this, params, handler)

    fun deleteMessage(message: BaseMessage, handler: CompletionHandler?) = ChatServer.deleteMessage(this, message.messageId, handler)

    fun getMessagesByTimestamp(ts: Long, params: MessageListParams, handler: BaseMessagesHandler?) =
        ChatServer.getMessages(this, ts, params, handler)

    fun getMessageChangeLogsSinceTimestamp(ts: Long, params: MessageChangeLogsParams, handler: GetMessageChangeLogsHandler?) =
        ChatServer.changeLogs(this, ts, handler)

    fun getMessageChangeLogsSinceToken(token: String?, params: MessageChangeLogsParams, handler: GetMessageChangeLogsHandler?) =
        ChatServer.changeLogs(this, token?.toLongOrNull() ?: 0L, handler)

    fun getMyMutedInfo(handler: MyMutedInfoHandler?) = ChatServer.post { handler?.onResult(false, "", 0L, 0L, 0L, null) }

    fun increaseMetaCounters(counters: Map<String, Int>, handler: com.sendbird.android.handler.MetaCounterHandler?) {
        synchronized(metaCounters) { counters.forEach { (k, v) -> metaCounters[k] = (metaCounters[k] ?: 0) + v } }
        val result = synchronized(metaCounters) { metaCounters.filterKeys { it in counters } }
        ChatServer.post { handler?.onResult(result, null) }
    }

    fun createOperatorListQuery(params: OperatorListQueryParams = OperatorListQueryParams()): OperatorListQuery =
        OperatorListQuery(this, params)

    open fun toJson(): JsonObject = JsonObject().apply {
        addProperty("channel_url", url)
        addProperty("channel_type", channelType.value)
        addProperty("name", name)
        addProperty("cover_url", coverUrl)
        addProperty("data", data)
        addProperty("custom_type", customType)
        addProperty("created_at", createdAt)
    }

    fun serialize(): ByteArray = toJson().toString().toByteArray()

    override fun toString(): String = "${javaClass.simpleName}(url='$url', name='$name')"

    companion object {
        // Shrunk names the app's shared handler class (app/circle/MultiHandler) hands API answers
        // by; no chat API is reached here, so the handler hears only a failed answer's error.
        @JvmStatic fun c(handler: com.sendbird.android.handler.CompletionHandler?, channel: BaseChannel, response: com.sendbird.android.internal.utils.Response<*>) {
            handler?.onResult((response as? com.sendbird.android.internal.utils.Response.Failure)?.e)
        }
        @JvmStatic fun buildFromSerializedData(data: ByteArray?): BaseChannel? {
            val obj = data?.let { JsonParser.parseString(String(it)).asJsonObject } ?: return null
            return ChatServer.channel(obj.get("channel_url").asString, ChannelType.from(obj.get("channel_type")?.asString))
        }
    }
}

class OpenChannel internal constructor(url: String) : BaseChannel(url, ChannelType.OPEN) {
    internal val participants: MutableSet<String> = linkedSetOf()
    val participantCount: Int get() = synchronized(participants) { participants.size }

    fun enter(handler: CompletionHandler?) = ChatServer.enter(this, handler)

    fun exit(handler: CompletionHandler?) = ChatServer.exit(this, handler)

    companion object {
        /** Hands a getChannel result to its handler (the SDK's own callback form). */
        @JvmStatic fun g0(handler: com.sendbird.android.handler.OpenChannelCallbackHandler, channel: OpenChannel?, e: SendbirdException?) =
            handler.onResult(channel, e)

        /** A blocking call's completion: keeps its error in ref and releases the waiting thread. */
        @JvmStatic fun a(ref: kotlin.jvm.internal.y_2, latch: java.util.concurrent.CountDownLatch, e: SendbirdException?) {
            ref.e = e
            latch.countDown()
        }

        /** Gets the open channel with this url from the chat replacement, creating it on first use. */
        @JvmStatic fun getChannel(channelUrl: String, handler: com.sendbird.android.handler.OpenChannelCallbackHandler) {
            val channel = ChatServer.channel(channelUrl, ChannelType.OPEN) as OpenChannel
            ChatServer.post { handler.onResult(channel, null) }
        }
    }
}

open class GroupChannel internal constructor(url: String, type: ChannelType = ChannelType.GROUP) : BaseChannel(url, type) {
    internal val members: MutableSet<String> = linkedSetOf()
    var myMemberState: com.sendbird.android.user.MemberState = com.sendbird.android.user.MemberState.JOINED
        internal set
    var lastMessage: BaseMessage? = null
        internal set
    var messageChunk: com.sendbird.android.internal.message.MessageChunk = com.sendbird.android.internal.message.MessageChunk(url, 0L, 0L)
        internal set
    var isPublic: Boolean = false
        internal set
    /** Messages before this time are hidden from this user (set by the service). */
    var messageOffsetTimestamp: Long = 0L
        internal set
    val memberCount: Int get() = synchronized(members) { members.size }

    /** Replaces the members named in users with their latest data. */
    internal fun updateMembers(users: List<com.sendbird.android.user.User>) {
        synchronized(members) { users.forEach { members.add(it.userId) } }
    }
    override val isMessageCacheSupported: Boolean get() = false

    companion object {
        // Shrunk names the app's shared handler class (app/circle/MultiHandler) hands API answers
        // by; no chat API is reached here, so the handler hears only a failed answer's error.
        @JvmStatic fun b0(channel: GroupChannel, handler: com.sendbird.android.handler.GroupChannelGetMyPushTriggerOptionHandler?, response: com.sendbird.android.internal.utils.Response<*>) {
            handler?.onResult(null, (response as? com.sendbird.android.internal.utils.Response.Failure)?.e)
        }
        @JvmStatic fun getChannel(channelUrl: String, handler: com.sendbird.android.handler.GroupChannelCallbackHandler) {
            val channel = ChatServer.channel(channelUrl, ChannelType.GROUP) as GroupChannel
            ChatServer.post { handler.onResult(channel, null) }
        }
    }
}

/** A feed (notification) channel: a group channel the server writes to. */
class FeedChannel internal constructor(url: String) : BaseChannel(url, ChannelType.FEED) {
    val groupChannel: GroupChannel = GroupChannel(url, ChannelType.FEED)
    override val isMessageCacheSupported: Boolean get() = false
}
