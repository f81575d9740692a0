// Stand-in for Sendbird Chat's message collections (com.sendbird.sdk:sendbird-chat, not served).
// A collection subscribes to its channel's events in the in-process chat replacement
// (internal.main.ChatServer): each message the server hands to the channel is added to the
// collection's messages and reported to its handler through the SDK copy's notifiers.
package com.sendbird.android.collection

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.channel.FeedChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.BaseChannelHandler
import com.sendbird.android.handler.BaseMessageCollectionHandler
import com.sendbird.android.handler.BaseMessagesHandler
import com.sendbird.android.handler.MessageCollectionHandler
import com.sendbird.android.handler.MessageCollectionInitHandler
import com.sendbird.android.internal.channel.ChannelManager
import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.main.ChatServer
import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.internal.message.MessageManager
import com.sendbird.android.internal.network.commands.Command
import com.sendbird.android.internal.stats.StatCollector
import com.sendbird.android.internal.utils.runOnThreadOption
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.SendingStatus
import com.sendbird.android.params.MessageListParams

enum class CollectionEventSource(override val isFromEvent: Boolean) : Traceable {
    MESSAGE_COLLECTION_INITIALIZE(false), MESSAGE_FILL(false), MESSAGE_CHANGELOG(false), CHANNEL_CHANGELOG(false),
    LOCAL_MESSAGE_PENDING_CREATED(true), LOCAL_MESSAGE_FAILED(true), LOCAL_MESSAGE_CANCELED(true), LOCAL_MESSAGE_RESEND_STARTED(true),
    EVENT_MESSAGE_SENT(true), EVENT_MESSAGE_RECEIVED(true), EVENT_MESSAGE_UPDATED(true), EVENT_MESSAGE_DELETED(true),
    EVENT_CHANNEL_CHANGED(true), EVENT_CHANNEL_DELETED(true), EVENT_NOTIFICATION_MESSAGE_STATUS_UPDATED(true);

    override val traceName: String get() = name
}

interface Traceable {
    val traceName: String
    val isFromEvent: Boolean
}

class MessageContext(collectionEventSource: CollectionEventSource, val messagesSendingStatus: SendingStatus) : BaseMessageContext(collectionEventSource)

class GroupChannelContext(collectionEventSource: CollectionEventSource) : BaseChannelContext(collectionEventSource)

enum class MessageCollectionInitPolicy { CACHE_AND_REPLACE_BY_API }

/** The collection's messages in time order, without doubles. */
class CachedMessages internal constructor() {
    private val list = mutableListOf<BaseMessage>()

    val size: Int get() = synchronized(list) { list.size }
    fun copyToList(): List<BaseMessage> = synchronized(list) { list.toList() }
    fun add(message: BaseMessage): Boolean = synchronized(list) {
        if (list.contains(message)) return false
        list.add(message); list.sortBy { it.createdAt }; true
    }
    fun updateIfExist(message: BaseMessage): Boolean = synchronized(list) {
        val i = list.indexOf(message); if (i < 0) false else { list[i] = message; true }
    }
    fun updateAllIfExist(messages: List<BaseMessage>): List<BaseMessage> = messages.filter { updateIfExist(it) }
    fun remove(messageId: Long): BaseMessage? = synchronized(list) { list.firstOrNull { it.messageId == messageId }?.also { list.remove(it) } }
    fun takeWhile(predicate: (BaseMessage) -> Boolean): List<BaseMessage> = copyToList().takeWhile(predicate)
    fun clear() = synchronized(list) { list.clear() }
}

abstract class BaseMessageCollection internal constructor(
    internal val context: SendbirdContext,
    internal val channelManager: ChannelManager,
    internal val messageManager: MessageManager,
    internal val withEventDispatcher: (() -> Unit) -> Unit,
    internal val userId: String,
    channel: BaseChannel,
    val params: MessageListParams,
    val startingPoint: Long,
    internal val statCollector: StatCollector,
) {
    internal var _channel: BaseChannel = channel
    internal val cachedMessages = CachedMessages()
    internal var _baseChannelMessageCollectionHandler: BaseMessageCollectionHandler? = null
    internal var _hasNext: Boolean = false
    internal var _hasPrevious: Boolean = true
    internal val isUnsafeHasPrevious: Boolean get() = _hasPrevious
    private val handlerId = "COLLECTION_CHANNEL_HANDLER_ID_" + System.identityHashCode(this)
    @Volatile var isDisposed: Boolean = false
        private set
    internal val className: String get() = javaClass.simpleName

    val hasNext: Boolean get() = _hasNext
    val hasPrevious: Boolean get() = _hasPrevious

    internal fun isCurrentChannel(url: String): Boolean = url == _channel.url

    @Throws(SendbirdException::class)
    internal abstract fun refreshChannelByApi(): BaseChannel

    internal open fun registerEventHandler() {
        channelManager.subscribeInternal(handlerId, object : BaseChannelHandler() {
            override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {
                if (!isCurrentChannel(channel.url) || isDisposed) return
                if (cachedMessages.add(message)) notifyMessagesAdded(CollectionEventSource.EVENT_MESSAGE_RECEIVED, listOf(message))
            }

            override fun onMessageUpdated(channel: BaseChannel, message: BaseMessage) {
                if (isCurrentChannel(channel.url) && cachedMessages.updateIfExist(message)) notifyMessagesUpdated(CollectionEventSource.EVENT_MESSAGE_UPDATED, listOf(message))
            }

            override fun onMessageDeleted(channel: BaseChannel, messageId: Long) {
                if (!isCurrentChannel(channel.url)) return
                cachedMessages.remove(messageId)?.let { notifyMessagesDeleted(CollectionEventSource.EVENT_MESSAGE_DELETED, listOf(it)) }
            }
        })
    }

    internal open fun unregisterEventHandler() { channelManager.unsubscribe(true, handlerId) }

    internal open fun handleCommand(command: Command) {}

    internal fun handleMessageOffsetTimestampChanged(channel: BaseChannel) {}

    /** Loads what the chat replacement holds for the channel and reports it as added. */
    internal fun checkChanges() {
        val added = ChatServer.messages(_channel.url).filter { cachedMessages.add(it) }
        if (added.isNotEmpty()) notifyMessagesAdded(CollectionEventSource.MESSAGE_CHANGELOG, added)
    }

    internal fun confirmHasNext() { _hasNext = false }
    internal fun confirmHasPrevious() { _hasPrevious = false }
    internal fun internalCheckHugeGapAndFillGap() {}
    internal fun requestChangeLogs() = checkChanges()
    internal fun refreshChannel(source: CollectionEventSource) {
        _channel = try { refreshChannelByApi() } catch (e: SendbirdException) { Logger.w(e); _channel }
    }
    internal fun updateChannelLatestMessage(message: BaseMessage?) {}

    private fun notify(block: (BaseMessageCollectionHandler) -> Unit) {
        val handler = _baseChannelMessageCollectionHandler ?: return
        withEventDispatcher { handler.runOnThreadOption(block) }
    }

    internal fun notifyMessagesAdded(source: CollectionEventSource, messages: List<BaseMessage>) {
        if (messages.isNotEmpty()) notify(MessagesAddedNotifier(_channel, source, messages))
    }

    internal fun notifyMessagesUpdated(source: CollectionEventSource, messages: List<BaseMessage>) {
        if (messages.isNotEmpty()) notify(MessagesUpdatedNotifier(_channel, source, messages))
    }

    internal fun notifyMessagesDeleted(source: CollectionEventSource, messages: List<BaseMessage>) {
        if (messages.isNotEmpty()) notify(MessagesDeletedNotifier(_channel, source, messages))
    }

    internal fun notifyChannelDeleted(source: CollectionEventSource, channelUrl: String) = notify(NotifyChannelDeleted(source, channelUrl))

    internal fun notifyHugeGapDetected() = notify { it.onHugeGapDetected() }

    internal fun notifyDataSetChanged(fromCache: Boolean = false) {}

    val messages: List<BaseMessage> get() = cachedMessages.copyToList()

    /** Loads older messages of the channel from the chat replacement. */
    fun loadPrevious(handler: BaseMessagesHandler?) {
        val oldest = cachedMessages.copyToList().firstOrNull()?.createdAt ?: startingPoint
        val older = ChatServer.messages(_channel.url).filter { it.createdAt < oldest }.takeLast(params.previousResultSize)
        older.forEach { cachedMessages.add(it) }
        _hasPrevious = older.size >= params.previousResultSize
        ChatServer.post { handler?.onResult(older, null) }
    }

    /**
     * loadNext never fetches newer messages in this stub: it sets hasNext to false and always
     * posts an empty list, whereas Sendbird Chat's collection loads the messages after its latest
     * one.
     */
    fun loadNext(handler: BaseMessagesHandler?) {
        _hasNext = false
        ChatServer.post { handler?.onResult(emptyList(), null) }
    }

    /** Fills the collection from the chat replacement: what it holds up to the starting point. */
    fun initialize(policy: MessageCollectionInitPolicy, handler: MessageCollectionInitHandler?) {
        val all = ChatServer.messages(_channel.url)
        val initial = all.filter { it.createdAt <= startingPoint }.takeLast(params.previousResultSize)
        initial.forEach { cachedMessages.add(it) }
        _hasPrevious = all.size > initial.size && initial.size >= params.previousResultSize
        ChatServer.post {
            handler?.onCacheResult(null, null)
            handler?.onApiResult(initial, null)
        }
    }

    fun dispose() {
        isDisposed = true
        _baseChannelMessageCollectionHandler = null
        unregisterEventHandler()
    }

    companion object {
        /** A step the app's shared callback class (app/effects/CallableTask) calls by this name:
         *  the collection's pending work is done, so the handler hears of success. */
        /** A timed-out wait of the collection (app/circle/MultiHandler): nothing waits here. */
        @JvmStatic fun i(collection: BaseMessageCollection, handler: com.sendbird.android.internal.utils.TimeoutScheduler.TimeoutEventHandler?, obj: Any?) {}

        @JvmStatic fun k(collection: BaseMessageCollection, handler: com.sendbird.android.handler.CompletionHandler?): Any? {
            handler?.onResult(null)
            return null
        }
    }
}

class MessageCollection internal constructor(
    context: SendbirdContext, channelManager: ChannelManager, messageManager: MessageManager, userId: String,
    channel: GroupChannel, params: MessageListParams, startingPoint: Long, statCollector: StatCollector,
) : BaseMessageCollection(context, channelManager, messageManager, { it() }, userId, channel, params, startingPoint, statCollector) {
    val channel: GroupChannel get() = _channel as GroupChannel

    var messageCollectionHandler: MessageCollectionHandler?
        get() = _baseChannelMessageCollectionHandler as? MessageCollectionHandler
        set(value) { if (!isDisposed) _baseChannelMessageCollectionHandler = value }

    init { registerEventHandler() }

    override fun refreshChannelByApi(): BaseChannel = ChatServer.channel(_channel.url, ChannelType.GROUP)

    companion object {
        // The static names the app's shared callback classes (app/effects/CallableTask,
        // app/player/CompositeCallback) call; the replacement sends no such steps itself.
        /** A message the collection should show: it comes through the channel handler instead. */
        @JvmStatic fun z(collection: MessageCollection, message: com.sendbird.android.message.BaseMessage): Any? = null

        /** A change-log answer: no change logs are kept here. */
        @JvmStatic fun w(collection: MessageCollection, either: com.sendbird.android.internal.utils.Either<*, *>) {}
    }
}
