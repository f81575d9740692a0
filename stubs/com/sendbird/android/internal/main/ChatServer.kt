// Stand-in for the Sendbird Chat server (a hosted service, not to be had): the in-process, in-
// memory chat replacement. It keeps channels and their messages, answers the SDK calls made by
// the channel stand-ins, and hands each new message to every channel handler registered with
// SendbirdChat and to every message collection of that channel, on the main thread.
//
// Entry point for other code (e.g. the backend replacement's REST send path):
//   ChatServer.deliverMessage(channelUrl, senderId, senderNickname, text, customType, data, senderType, parentMessageId)
//   ChatServer.removeMessage(channelUrl, messageId)
//   ChatServer.restrict(channelUrl, userId, type)
//   ChatServer.member(channelUrl, userId, nickname, type)
package com.sendbird.android.internal.main

import android.os.Handler
import android.os.Looper
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.channel.FeedChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.channel.OpenChannel
import com.sendbird.android.exception.SendbirdConnectionRequiredException
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.BaseChannelHandler
import com.sendbird.android.handler.BaseMessagesHandler
import com.sendbird.android.handler.CompletionHandler
import com.sendbird.android.handler.FileMessageHandler
import com.sendbird.android.handler.GetMessageChangeLogsHandler
import com.sendbird.android.handler.OpenChannelHandler
import com.sendbird.android.handler.UserMessageHandler
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.SendingStatus
import com.sendbird.android.message.UserMessage
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.params.MessageListParams
import com.sendbird.android.params.UserMessageCreateParams
import com.sendbird.android.user.Sender
import com.sendbird.android.user.User
import com.google.gson.JsonObject
import java.util.concurrent.atomic.AtomicLong

object ChatServer {
    private val main = Handler(Looper.getMainLooper())
    private val channels = LinkedHashMap<String, BaseChannel>()
    private val messages = HashMap<String, MutableList<BaseMessage>>()
    private val nextMessageId = AtomicLong(1)
    private val users = HashMap<String, User>()
    /** Channel handlers registered with SendbirdChat (by id), and the SDK's own (collections). */
    internal val handlers = LinkedHashMap<String, BaseChannelHandler>()
    internal val internalHandlers = LinkedHashMap<String, BaseChannelHandler>()

    @JvmStatic fun post(block: () -> Unit) { main.post(block) }

    @JvmStatic fun channel(url: String, type: ChannelType): BaseChannel = synchronized(channels) {
        channels.getOrPut(url) {
            when (type) {
                ChannelType.OPEN -> OpenChannel(url)
                ChannelType.GROUP -> GroupChannel(url)
                ChannelType.FEED -> FeedChannel(url)
            }
        }
    }

    /** Every channel, by url. */
    @JvmStatic fun channels(): Map<String, BaseChannel> = synchronized(channels) { LinkedHashMap(channels) }

    /** The service's user of this id as the app's server registered it (a copy), else a plain one. */
    @JvmStatic fun user(id: String): User = synchronized(users) { users[id]?.let { User(null, it) } ?: User(id) }

    /**
     * Registers a member as the app's server does through the service's platform API: the user's
     * nickname and "type" metadata; the channel's STAR member becomes its operator.
     */
    @JvmStatic fun member(channelUrl: String, userId: String, nickname: String, type: String) {
        synchronized(users) { users[userId] = User(userId, nickname).also { it.metaData["type"] = type } }
        if (type == "STAR") channel(channelUrl, ChannelType.OPEN).operatorIds.add(userId)
    }

    /** Messages of a channel, oldest first. */
    @JvmStatic fun messages(url: String): List<BaseMessage> = synchronized(channels) { messages[url]?.toList() ?: emptyList() }

    /**
     * Delivers a message from senderId to the channel at channelUrl (an open channel unless a
     * group or feed channel of that url exists): stores it and hands it to every channel handler
     * and message collection of the channel. Returns the message as stored.
     */
    @JvmStatic @JvmOverloads
    fun deliverMessage(channelUrl: String, senderId: String, senderNickname: String, text: String,
                       customType: String? = null, data: String? = null,
                       senderType: String? = null, parentMessageId: Long = 0L): BaseMessage {
        val type = synchronized(channels) { channels[channelUrl]?.channelType } ?: ChannelType.OPEN
        val channel = channel(channelUrl, type)
        val context = SendbirdContext.current ?: SendbirdContext.detached
        val sender = User(senderId, senderNickname).also { u -> senderType?.let { u.metaData["type"] = it } }
        val obj = JsonObject().apply {
            addProperty("type", "MESG")
            addProperty("message", text)
            addProperty("custom_type", customType ?: "")
            addProperty("data", data ?: "")
            if (parentMessageId > 0) addProperty("parent_message_id", parentMessageId)
            add("user", sender.toJson())
        }
        val message = UserMessage(context, context.channelManager, stamp(channel, obj))
        // A reply carries its parent as stored, as the service's messages do.
        if (parentMessageId > 0) message.parentMessage = messages(channelUrl).firstOrNull { it.messageId == parentMessageId }
        store(channel, message, null)
        return message
    }

    /**
     * Removes a message from the channel at channelUrl, as the service does on a delete request,
     * and tells the channel's handlers. False when no such message is there.
     */
    @JvmStatic
    fun removeMessage(channelUrl: String, messageId: Long): Boolean {
        val channel = synchronized(channels) { channels[channelUrl] } ?: return false
        val removed = synchronized(channels) { messages[channelUrl]?.removeAll { it.messageId == messageId } ?: false }
        if (removed) post { synchronized(handlers) { internalHandlers.values.toList() + handlers.values.toList() }.forEach { it.onMessageDeleted(channel, messageId) } }
        return removed
    }

    /**
     * Bans (BAN) or mutes (MUTE) the user in the channel at channelUrl, as the service does on a
     * moderation, and tells the channel's handlers; a banned user leaves the channel.
     */
    @JvmStatic
    fun restrict(channelUrl: String, userId: String, type: String) {
        val channel = synchronized(channels) { channels[channelUrl] } ?: return
        val user = com.sendbird.android.user.RestrictedUser(userId)
        if (type == "BAN" && channel is OpenChannel) synchronized(channel.participants) { channel.participants.remove(userId) }
        post {
            synchronized(handlers) { handlers.values.toList() }.forEach {
                if (type == "BAN") it.onUserBanned(channel, user) else if (type == "MUTE") it.onUserMuted(channel, user)
            }
        }
    }

    private fun stamp(channel: BaseChannel, obj: JsonObject): JsonObject = obj.apply {
        addProperty("msg_id", nextMessageId.getAndIncrement())
        addProperty("created_at", System.currentTimeMillis())
        addProperty("channel_url", channel.url)
        addProperty("channel_type", channel.channelType.value)
        addProperty("sending_status", SendingStatus.SUCCEEDED.value)
    }

    private fun store(channel: BaseChannel, message: BaseMessage, sender: String?) {
        synchronized(channels) { messages.getOrPut(channel.url) { mutableListOf() }.add(message) }
        (channel as? GroupChannel)?.lastMessage = message
        if (channel is FeedChannel) channel.groupChannel.lastMessage = message
        post {
            val all = synchronized(handlers) { internalHandlers.values.toList() + handlers.values.toList() }
            // As on the real service, the sender's own handlers are not told of its message.
            if (sender == null || sender != SendbirdContext.current?.currentUser?.userId) all.forEach { it.onMessageReceived(channel, message) }
            else internalHandlers.values.toList().forEach { it.onMessageReceived(channel, message) }
        }
    }

    private fun currentUser(): User? = SendbirdContext.current?.currentUser

    internal fun sendUserMessage(channel: BaseChannel, params: UserMessageCreateParams, handler: UserMessageHandler?): UserMessage {
        val context = SendbirdContext.current ?: SendbirdContext.detached
        val pending = UserMessage(context, context.channelManager, channel, params)
        val user = currentUser()
        if (user == null) {
            pending.sendingStatus = SendingStatus.FAILED
            post { handler?.onResult(pending, SendbirdConnectionRequiredException("Connection must be made before you send message.")) }
            return pending
        }
        val obj = pending.toJson().also { it.addProperty("type", "MESG") }
        val sent = UserMessage(context, context.channelManager, stamp(channel, obj))
        sent.userMessageCreateParams = params
        store(channel, sent, user.userId)
        post { handler?.onResult(sent, null) }
        return pending
    }

    internal fun sendFileMessage(channel: BaseChannel, params: FileMessageCreateParams, handler: FileMessageHandler?): FileMessage {
        val context = SendbirdContext.current ?: SendbirdContext.detached
        val pending = FileMessage(context, context.channelManager, channel, params)
        val user = currentUser()
        if (user == null) {
            pending.sendingStatus = SendingStatus.FAILED
            post { handler?.onResult(pending, SendbirdConnectionRequiredException("Connection must be made before you send message.")) }
            return pending
        }
        val sent = FileMessage(context, context.channelManager, stamp(channel, pending.toJson()))
        store(channel, sent, user.userId)
        post { handler?.onResult(sent, null) }
        return pending
    }

    internal fun deleteMessage(channel: BaseChannel, messageId: Long, handler: CompletionHandler?) {
        val removed = synchronized(channels) { messages[channel.url]?.removeAll { it.messageId == messageId } ?: false }
        post {
            if (removed) synchronized(handlers) { internalHandlers.values.toList() + handlers.values.toList() }.forEach { it.onMessageDeleted(channel, messageId) }
            handler?.onResult(if (removed) null else SendbirdException("Message not found.", 400201))
        }
    }

    internal fun getMessages(channel: BaseChannel, ts: Long, params: MessageListParams, handler: BaseMessagesHandler?) {
        val all = messages(channel.url)
        val before = all.filter { if (params.inclusive) it.createdAt <= ts else it.createdAt < ts }.takeLast(params.previousResultSize)
        val after = all.filter { it.createdAt > ts || (params.inclusive && it.createdAt == ts && it !in before) }.take(params.nextResultSize)
        val result = (before + after).let { if (params.reverse) it.reversed() else it }
        post { handler?.onResult(result, null) }
    }

    internal fun changeLogs(channel: BaseChannel, ts: Long, handler: GetMessageChangeLogsHandler?) {
        val updated = messages(channel.url).filter { it.updatedAt > ts }
        post { handler?.onResult(updated, emptyList(), false, System.currentTimeMillis().toString(), null) }
    }

    internal fun enter(channel: OpenChannel, handler: CompletionHandler?) {
        val user = currentUser()
        if (user == null) { post { handler?.onResult(SendbirdConnectionRequiredException("Connection must be made before you enter.")) }; return }
        synchronized(channel.participants) { channel.participants.add(user.userId) }
        post {
            handler?.onResult(null)
            synchronized(handlers) { handlers.values.toList() }.filterIsInstance<OpenChannelHandler>().forEach {
                it.onUserEntered(channel, user)
                it.onChannelParticipantCountChanged(listOf(channel))
            }
        }
    }

    internal fun exit(channel: OpenChannel, handler: CompletionHandler?) {
        val user = currentUser()
        if (user != null) synchronized(channel.participants) { channel.participants.remove(user.userId) }
        post {
            handler?.onResult(null)
            if (user != null) synchronized(handlers) { handlers.values.toList() }.filterIsInstance<OpenChannelHandler>().forEach {
                it.onUserExited(channel, user)
                it.onChannelParticipantCountChanged(listOf(channel))
            }
        }
    }

    /** Forgets every channel, message and handler (a fresh server, for tests). */
    @JvmStatic fun reset() {
        synchronized(channels) { channels.clear(); messages.clear() }
        synchronized(users) { users.clear() }
        synchronized(handlers) { handlers.clear(); internalHandlers.clear() }
    }
}
