// Stand-in for Sendbird Chat's messages (com.sendbird.sdk:sendbird-chat, not served): plain data
// with the server's JSON form (toJson / the JSON constructor), as the chat replacement keeps them.
package com.sendbird.android.message

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.internal.channel.ChannelManager
import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.params.BaseMessageCreateParams
import com.sendbird.android.poll.Poll
import com.sendbird.android.user.Sender
import com.sendbird.android.user.User
import java.util.UUID

abstract class BaseMessage {
    internal val context: SendbirdContext
    internal val channelManager: ChannelManager
    internal val _extras: MutableMap<String, Any> = mutableMapOf()
    internal var reqId: String = ""

    var messageId: Long = 0L
        internal set
    open var message: String = ""
        internal set
    var sender: Sender? = null
        internal set
    var createdAt: Long = 0L
        internal set
    var updatedAt: Long = 0L
        internal set
    var customType: String = ""
        internal set
    var data: String = ""
        internal set
    var channelUrl: String = ""
        internal set
    var channelType: ChannelType = ChannelType.GROUP
        internal set
    var parentMessageId: Long = 0L
        internal set
    var parentMessage: BaseMessage? = null
        internal set
    var sendingStatus: SendingStatus = SendingStatus.SUCCEEDED
        internal set
    var isReplyToChannel: Boolean = false
        internal set
    var isAutoResendRegistered: Boolean = false
        internal set
    var notificationMessageStatus: NotificationMessageStatus = NotificationMessageStatus.NONE
    var poll: Poll? = null
        internal set
    internal var _errorCode: Int = 0
    val errorCode: Int get() = _errorCode
    /** Replies to this message (thread children). */
    var replyCount: Int = 0
        internal set
    val mentionedUsers: MutableList<User> = mutableListOf()

    /** The message's meta arrays; getMetaArrays(keys) gives those with the keys (all for no keys). */
    val metaArrays: MutableList<MessageMetaArray> = mutableListOf()
    fun getMetaArrays(keys: Collection<String>): List<MessageMetaArray> =
        if (keys.isEmpty()) metaArrays.toList() else metaArrays.filter { it.key in keys }

    open val requestId: String get() = reqId
    open val messageCreateParams: BaseMessageCreateParams? get() = null
    /**
     * This stub always reports false. In Sendbird Chat, this property is true for a message sent
     * by an operator of the channel.
     */
    val isOperatorMessage: Boolean get() = false

    internal constructor(context: SendbirdContext, channelManager: ChannelManager, obj: JsonObject) {
        this.context = context
        this.channelManager = channelManager
        fun s(k: String) = obj.get(k)?.takeIf { !it.isJsonNull }?.asString
        fun l(k: String) = obj.get(k)?.takeIf { !it.isJsonNull }?.asLong
        messageId = l("msg_id") ?: l("message_id") ?: 0L
        message = s("message") ?: ""
        reqId = s("req_id") ?: s("request_id") ?: ""
        createdAt = l("created_at") ?: l("ts") ?: 0L
        updatedAt = l("updated_at") ?: 0L
        customType = s("custom_type") ?: ""
        data = s("data") ?: ""
        channelUrl = s("channel_url") ?: ""
        channelType = ChannelType.from(s("channel_type"))
        parentMessageId = l("parent_message_id") ?: 0L
        isReplyToChannel = obj.get("is_reply_to_channel")?.takeIf { !it.isJsonNull }?.asBoolean ?: false
        sendingStatus = s("sending_status")?.let { v -> SendingStatus.values().firstOrNull { it.value == v } } ?: SendingStatus.SUCCEEDED
        s("notification_message_status")?.let { notificationMessageStatus = NotificationMessageStatus.from(it) }
        obj.getAsJsonObject("user")?.let { sender = Sender.toSender(context, User(context, it)) }
    }

    internal constructor(
        context: SendbirdContext, channelManager: ChannelManager, channel: BaseChannel, requestId: String?,
        createdAt: Long, sender: Sender?, sendingStatus: SendingStatus, originalMessage: BaseMessage? = null,
    ) {
        this.context = context
        this.channelManager = channelManager
        reqId = requestId ?: UUID.randomUUID().toString()
        this.createdAt = createdAt
        this.sender = sender
        this.sendingStatus = sendingStatus
        channelUrl = channel.url
        channelType = channel.channelType
        originalMessage?.let { message = it.message; customType = it.customType; data = it.data; parentMessageId = it.parentMessageId }
    }

    open fun isResendable(): Boolean = sendingStatus == SendingStatus.FAILED
    open fun isAutoResendable(): Boolean = false

    open fun toJson(): JsonObject = JsonObject().apply {
        addProperty("msg_id", messageId)
        addProperty("message", message)
        addProperty("req_id", reqId)
        addProperty("created_at", createdAt)
        addProperty("updated_at", updatedAt)
        addProperty("custom_type", customType)
        addProperty("data", data)
        addProperty("channel_url", channelUrl)
        addProperty("channel_type", channelType.value)
        addProperty("parent_message_id", parentMessageId)
        addProperty("is_reply_to_channel", isReplyToChannel)
        addProperty("sending_status", sendingStatus.value)
        addProperty("notification_message_status", notificationMessageStatus.value)
        sender?.let { add("user", it.toJson()) }
    }

    /**
     * Neither constructor here reads a reply count from JSON, so this stays false unless internal
     * code sets replyCount. Sendbird Chat takes the count from the thread info the server sends
     * with the message.
     */
    fun hasChildMessages(): Boolean = replyCount > 0

    /** Takes poll if it is this message's poll; true when it changed the message. */
    internal fun applyPoll(poll: Poll): Boolean {
        if (this.poll?.id != poll.id && poll.messageId != messageId) return false
        this.poll = poll
        return true
    }

    /** Sets parent as this message's parent when it is the one this message replies to. */
    internal fun applyParentMessage(parent: BaseMessage): Boolean {
        if (parent.messageId != parentMessageId) return false
        parentMessage = parent
        return true
    }

    /** A short form for logs: id, request id, time and status. */
    fun summarizedToString(): String = "${javaClass.simpleName}(messageId=$messageId, reqId='$reqId', createdAt=$createdAt, sendingStatus=$sendingStatus)"

    fun serialize(): ByteArray = toJson().toString().toByteArray()

    override fun equals(other: Any?): Boolean =
        other is BaseMessage && (if (messageId > 0) other.messageId == messageId else other.reqId == reqId)

    override fun hashCode(): Int = if (messageId > 0) messageId.hashCode() else reqId.hashCode()

    override fun toString(): String =
        "${javaClass.simpleName}(messageId=$messageId, message='$message', channelUrl='$channelUrl', sender=$sender, createdAt=$createdAt, sendingStatus=$sendingStatus)"

    companion object {
        // Shrunk names the app's shared handler class (app/circle/MultiHandler) hands API answers
        // by; no chat API is reached here, so the handler hears only a failed answer's error.
        @JvmStatic fun a(message: BaseMessage, handler: com.sendbird.android.handler.ThreadedMessagesHandler?, response: com.sendbird.android.internal.utils.Response<*>) {
            handler?.onResult(null, null, (response as? com.sendbird.android.internal.utils.Response.Failure)?.e)
        }

        @JvmStatic fun b(message: BaseMessage, handler: com.sendbird.android.handler.CompletionHandler?, response: com.sendbird.android.internal.utils.Response<*>) {
            handler?.onResult((response as? com.sendbird.android.internal.utils.Response.Failure)?.e)
        }
        @JvmStatic fun clone(message: BaseMessage?): BaseMessage? = message?.let { from(it.context, it.channelManager, it.toJson()) }

        @JvmStatic fun buildFromSerializedData(data: ByteArray?): BaseMessage? {
            val context = SendbirdContext.current ?: return null
            return data?.let { from(context, context.channelManager, JsonParser.parseString(String(it)).asJsonObject) }
        }

        internal fun from(context: SendbirdContext, channelManager: ChannelManager, obj: JsonObject): BaseMessage =
            when (obj.get("type")?.takeIf { !it.isJsonNull }?.asString) {
                "FILE" -> FileMessage(context, channelManager, obj)
                "ADMM" -> AdminMessage(context, channelManager, obj)
                else -> UserMessage(context, channelManager, obj)
            }
    }
}

class UserMessage : BaseMessage {
    internal var userMessageCreateParams: com.sendbird.android.params.UserMessageCreateParams? = null
    override val messageCreateParams get() = userMessageCreateParams

    internal constructor(context: SendbirdContext, channelManager: ChannelManager, obj: JsonObject) : super(context, channelManager, obj)

    internal constructor(context: SendbirdContext, channelManager: ChannelManager, channel: BaseChannel, params: com.sendbird.android.params.UserMessageCreateParams) :
        super(context, channelManager, channel, null, System.currentTimeMillis(), Sender.toSender(context, context.currentUser), SendingStatus.PENDING) {
        message = params.message
        customType = params.customType ?: ""
        data = params.data ?: ""
        parentMessageId = params.parentMessageId
        userMessageCreateParams = params
    }

    internal constructor(context: SendbirdContext, channelManager: ChannelManager, channel: BaseChannel, original: UserMessage) :
        super(context, channelManager, channel, null, System.currentTimeMillis(), Sender.toSender(context, context.currentUser), SendingStatus.PENDING, original)

    internal constructor(context: SendbirdContext, channelManager: ChannelManager, channel: BaseChannel, params: com.sendbird.android.params.ScheduledUserMessageCreateParams) :
        super(context, channelManager, channel, null, System.currentTimeMillis(), Sender.toSender(context, context.currentUser), SendingStatus.SCHEDULED) {
        message = params.message
        customType = params.customType ?: ""
        data = params.data ?: ""
        createdAt = params.scheduledAt
    }

    override fun toJson(): JsonObject = super.toJson().also { it.addProperty("type", "MESG") }
}

class AdminMessage internal constructor(context: SendbirdContext, channelManager: ChannelManager, obj: JsonObject) : BaseMessage(context, channelManager, obj) {
    override fun toJson(): JsonObject = super.toJson().also { it.addProperty("type", "ADMM") }
}
