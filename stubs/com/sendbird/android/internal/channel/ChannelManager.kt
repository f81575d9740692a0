// Stand-in for Sendbird Chat's internal channel manager (not served): channels come from the
// in-process chat replacement (internal.main.ChatServer); internal subscribers (message
// collections) get every channel event the server hands out.
package com.sendbird.android.internal.channel

import com.google.gson.JsonObject
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.handler.BaseChannelHandler
import com.sendbird.android.internal.main.ChatServer
import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.internal.network.RequestQueue

class ChannelManager internal constructor(val context: SendbirdContext) {
    val requestQueue: RequestQueue get() = context.requestQueue
    val channelCacheManager: ChannelCacheManager = ChannelCacheManager()

    fun subscribeInternal(id: String, handler: BaseChannelHandler) {
        synchronized(ChatServer.handlers) { ChatServer.internalHandlers[id] = handler }
    }

    fun subscribe(id: String, handler: BaseChannelHandler) {
        synchronized(ChatServer.handlers) { ChatServer.handlers[id] = handler }
    }

    fun unsubscribe(isInternal: Boolean, id: String): BaseChannelHandler? = synchronized(ChatServer.handlers) {
        if (isInternal) ChatServer.internalHandlers.remove(id) else ChatServer.handlers.remove(id)
    }

    class ChannelCacheManager internal constructor() {
        /** The channels of the chat replacement, by url. */
        val channelDataSource: com.sendbird.android.internal.caching.ChannelDataSourceImpl =
            com.sendbird.android.internal.caching.ChannelDataSourceImpl()

        fun getChannelFromCache(url: String): BaseChannel? = channelDataSource.channelCache[url]

        /** Messages are held by the chat replacement; the changed ones are handed to collections. */
        fun upsertMessagesAndNotify(channel: BaseChannel, messages: List<com.sendbird.android.message.BaseMessage>) {
            val handlers = synchronized(ChatServer.handlers) { ChatServer.internalHandlers.values.toList() }
            ChatServer.post { messages.forEach { m -> handlers.forEach { it.onMessageUpdated(channel, m) } } }
        }

        fun deleteMessagesByIds(channelUrl: String, messageIds: List<Long>) {
            val channel = channelDataSource.channelCache[channelUrl] ?: return
            val handlers = synchronized(ChatServer.handlers) { ChatServer.internalHandlers.values.toList() }
            ChatServer.post { messageIds.forEach { id -> handlers.forEach { it.onMessageDeleted(channel, id) } } }
        }

        /** Puts each poll on the held message it belongs to. */
        fun updateMessagesWithPolls(channelUrl: String, polls: List<com.sendbird.android.poll.Poll>) {
            val messages = ChatServer.messages(channelUrl)
            polls.forEach { poll -> messages.firstOrNull { it.messageId == poll.messageId }?.applyPoll(poll) }
        }

        /** The chat replacement already holds every channel; nothing more is stored. */
        fun upsertChannels(channels: List<BaseChannel>): List<BaseChannel> = channels

        fun createChannel(type: ChannelType, obj: JsonObject, fromCache: Boolean, upsert: Boolean): BaseChannel =
            ChatServer.channel(obj.get("channel_url").asString, type)
    }

    companion object {
        /** A timed-out wait on the manager (app/player/CompositeCallback): nothing waits here. */
        @JvmStatic fun e(manager: ChannelManager, obj: Any?) {}

        // Shrunk names the app's shared handler class (app/circle/MultiHandler) hands API answers
        // by; no chat API is reached here, so the handler hears only a failed answer's error.
        @JvmStatic fun a(manager: ChannelManager, handler: com.sendbird.android.handler.FeedChannelChangeLogsHandler?, response: com.sendbird.android.internal.utils.Response<*>) {
            handler?.onResult(null, null, false, null, (response as? com.sendbird.android.internal.utils.Response.Failure)?.e)
        }

        @JvmStatic fun b(manager: ChannelManager, handler: com.sendbird.android.handler.OpenChannelCallbackHandler?, response: com.sendbird.android.internal.utils.Response<*>) {
            handler?.onResult(null, (response as? com.sendbird.android.internal.utils.Response.Failure)?.e)
        }

        /** The answer to a channel request made for the app's action (an app.functions.ResultAction). */
        @JvmStatic fun c(action: Any?, manager: ChannelManager, response: com.sendbird.android.internal.utils.Response<*>) {}

        @JvmStatic fun d(manager: ChannelManager, handler: com.sendbird.android.handler.GroupChannelChangeLogsHandler?, response: com.sendbird.android.internal.utils.Response<*>) {
            handler?.onResult(null, null, false, null, (response as? com.sendbird.android.internal.utils.Response.Failure)?.e)
        }
    }
}
