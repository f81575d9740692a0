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

        /** The chat replacement already holds every channel; nothing more is stored. */
        fun upsertChannels(channels: List<BaseChannel>): List<BaseChannel> = channels

        fun createChannel(type: ChannelType, obj: JsonObject, fromCache: Boolean, upsert: Boolean): BaseChannel =
            ChatServer.channel(obj.get("channel_url").asString, type)
    }
}
