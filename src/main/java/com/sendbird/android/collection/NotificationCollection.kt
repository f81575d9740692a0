/*
 * Keeps a feed channel's message list in sync, with a focus on whether notifications have been
 * read. Building the collection subscribes an internal feed handler under a per-instance id. When
 * the channel's last-read time moves, that handler marks cached messages at or before it as READ.
 * When the server reports new notification statuses, it swaps in the updated messages. Either path
 * reports the changed messages with EVENT_NOTIFICATION_MESSAGE_STATUS_UPDATED. Refresh commands,
 * entering the foreground and a network reconnect trigger checkChanges only when no websocket is
 * in use, and unregisterEventHandler removes the subscription under the same id.
 */
package com.sendbird.android.collection

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.channel.FeedChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import com.sendbird.android.handler.NotificationCollectionHandler
import com.sendbird.android.internal.caching.MessageUpsertResult
import com.sendbird.android.internal.channel.BaseInternalChannelHandler
import com.sendbird.android.internal.channel.ChannelManager
import com.sendbird.android.internal.channel.InternalFeedChannelHandler
import com.sendbird.android.internal.command.EnterForegroundCommand
import com.sendbird.android.internal.command.NetworkConnectedCommand
import com.sendbird.android.internal.command.RefreshNotificationCollectionCommand
import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.internal.message.MessageManager
import com.sendbird.android.internal.network.commands.ApiRequest
import com.sendbird.android.internal.network.commands.Command
import com.sendbird.android.internal.network.commands.api.channel.feed.GetFeedChannelRequest
import com.sendbird.android.internal.network.commands.api.channel.group.GetGroupChannelRequest
import com.sendbird.android.internal.network.commands.api.channel.open.GetOpenChannelRequest
import com.sendbird.android.internal.stats.StatCollector
import com.sendbird.android.internal.utils.Response
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.NotificationMessageStatus
import com.sendbird.android.params.MessageListParams
import com.sendbird.android.poll.PollVoteEvent

class NotificationCollection internal constructor(
    context: SendbirdContext,
    channelManager: ChannelManager,
    messageManager: MessageManager,
    withEventDispatcher: (() -> Unit) -> Unit,
    userId: String,
    channel: FeedChannel,
    params: MessageListParams,
    startingPoint: Long,
    statCollector: StatCollector,
) : BaseMessageCollection(
    context,
    channelManager,
    messageManager,
    withEventDispatcher,
    userId,
    channel,
    params,
    startingPoint,
    statCollector
) {
    /**
     * identityHashCode makes the id differ between live instances, so each collection removes only
     * its own subscription. This initializer runs before the init block, so the id is already set
     * when registerEventHandler subscribes with it.
     */
    internal val notificationCollectionGroupChannelHandlerId: String =
        "NOTIFICATION_COLLECTION_GROUP_CHANNEL_HANDLER_ID_${System.identityHashCode(this)}"

    val feedChannel: FeedChannel
        get() = _channel as FeedChannel

    /**
     * Fetches the channel over the API and blocks on get() until the response arrives. type is
     * fixed to FEED, so only the GetFeedChannelRequest branch is taken. A success is stored
     * through the channel cache manager and returned as a FeedChannel, and a failure rethrows the
     * response's exception.
     */
    @Throws(SendbirdException::class)
    override fun refreshChannelByApi(): FeedChannel {
        val manager = channelManager
        val type = ChannelType.FEED
        val url = feedChannel.url
        // An empty url is rejected with SendbirdInvalidArgumentsException before any request is
        // built.
        if (url.isEmpty()) {
            val e = SendbirdInvalidArgumentsException("channelUrl shouldn't be empty.")
            Logger.w(e.message)
            throw e
        }
        manager.channelCacheManager.getChannelFromCache(url)
        val request: ApiRequest = when (type) {
            ChannelType.OPEN -> GetOpenChannelRequest(url, true)
            ChannelType.GROUP -> GetGroupChannelRequest(url, true)
            ChannelType.FEED -> GetFeedChannelRequest(url, true)
        }
        Logger.dev("fetching channel from api: $url")
        return when (val response = manager.requestQueue.send(request).get()) {
            is Response.Success -> {
                Logger.dev("return from remote")
                manager.channelCacheManager.createChannel(type, response.value, false, true) as FeedChannel
            }

            is Response.Failure -> throw response.e
        }
    }

    /**
     * The getter returns null when the stored handler is not a NotificationCollectionHandler.
     * After disposal, a non-null handler is refused but null can still be set.
     */
    var notificationCollectionHandler: NotificationCollectionHandler?
        get() = _baseChannelMessageCollectionHandler as? NotificationCollectionHandler
        set(value) {
            if (value != null && isDisposed) {
                Logger.w("MessageCollectionHandler is not set because collection has been disposed")
                return
            }
            _baseChannelMessageCollectionHandler = value
        }

    init {
        registerEventHandler()
    }

    /**
     * The base class handles each command first. All three command types lead to a refresh only
     * when the command reports that no websocket is in use.
     */
    override fun handleCommand(command: Command) {
        super.handleCommand(command)
        when (command) {
            is RefreshNotificationCollectionCommand -> {
                if (command.isUsingWebSocket.not()) {
                    refresh()
                }
            }

            is EnterForegroundCommand -> {
                if (command.isUsingWebSocket.not()) {
                    refresh()
                }
            }

            is NetworkConnectedCommand -> {
                if (command.isUsingWebSocket.not()) {
                    refresh()
                }
            }
        }
    }

    /**
     * Marks cached messages up to timestamp as READ. The cutoff is only right if cachedMessages
     * iterates in ascending createdAt order. Messages already READ are skipped, and the others are
     * cloned before their status changes, so cached objects stay unchanged until updateAllIfExist
     * puts in the copies. If nothing needs changing, no event is sent.
     */
    private fun updateAllNotificationMessageStatusBefore(timestamp: Long) {
        Logger.d(">> updateAllNotificationMessageStatusBefore(ts=$timestamp)")
        // takeWhile stops at the first message newer than timestamp. With createdAt 100, 200,
        // 300 and ts 250, only 100 and 200 are checked, and a message at exactly 250 is included.
        cachedMessages.takeWhile { it.createdAt <= timestamp }
            .mapNotNull {
                it.takeIf { message -> message.notificationMessageStatus != NotificationMessageStatus.READ }
                    ?.let { message -> BaseMessage.clone(message) }
            }
            .onEach { it.notificationMessageStatus = NotificationMessageStatus.READ }
            .takeIf { it.isNotEmpty() }
            ?.also {
                cachedMessages.updateAllIfExist(it)
                notifyMessagesUpdated(
                    CollectionEventSource.EVENT_NOTIFICATION_MESSAGE_STATUS_UPDATED,
                    it,
                )
            }
    }

    /**
     * Keeps only the messages for which updateIfExist returns true, so messages not in the cache
     * are dropped. Listeners are notified only when at least one message was updated.
     */
    private fun updateAllNotificationMessageStatus(messages: List<BaseMessage>) {
        Logger.d(">> updateAllNotificationMessageStatus()")
        messages.filterTo(ArrayList()) {
            cachedMessages.updateIfExist(it)
        }.takeIf { it.isNotEmpty() }
            ?.also {
                notifyMessagesUpdated(
                    CollectionEventSource.EVENT_NOTIFICATION_MESSAGE_STATUS_UPDATED,
                    it,
                )
            }
    }

    /**
     * Delegates to checkChanges from the base collection.
     */
    internal fun refresh() {
        checkChanges()
    }

    // region EventHandler
    override fun registerEventHandler() {
        super.registerEventHandler()
        channelManager.subscribeInternal(
            notificationCollectionGroupChannelHandlerId, object : InternalFeedChannelHandler(object : BaseInternalChannelHandler {
                override fun onMessageUpdateAckReceived(channel: BaseChannel, message: BaseMessage) {
                    // no-op
                }

                override fun onPollVoteAckReceived(channel: GroupChannel, event: PollVoteEvent) {
                    // no-op
                }

                override fun onFeedbackUpdated(message: BaseMessage) {
                    // no-op
                }

                override fun onLocalMessageUpserted(upsertResult: MessageUpsertResult) {
                    // no-op
                }

                override fun onLocalMessageCancelled(canceledMessage: BaseMessage) {
                    // no-op
                }

                override fun onMessageOffsetTimestampChanged(channel: BaseChannel) {
                    this@NotificationCollection.handleMessageOffsetTimestampChanged(channel)
                }
            }) {

                override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {
                    // no-op
                }

                override fun onMyLastReadUpdated(channel: BaseChannel, timestamp: Long) {
                    // Events from other channels reach this handler too, so they are filtered by
                    // url.
                    if (isCurrentChannel(channel.url)) {
                        updateAllNotificationMessageStatusBefore(timestamp)
                    }
                }

                override fun onNotificationMessageStatusUpdated(channel: BaseChannel, messages: List<BaseMessage>) {
                    if (isCurrentChannel(channel.url)) {
                        updateAllNotificationMessageStatus(messages)
                    }
                }
            },
        )
    }

    /**
     * Removes the subscription under the same id that registerEventHandler used.
     */
    override fun unregisterEventHandler() {
        super.unregisterEventHandler()
        Logger.dev("unregister")
        channelManager.unsubscribe(true, notificationCollectionGroupChannelHandlerId)
    }
    // endregion
}
