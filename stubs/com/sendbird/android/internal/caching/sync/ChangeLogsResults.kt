// Stand-in for Sendbird Chat's change-log results (not served): read from the JSON the service
// (here the in-process chat replacement) answers with.
package com.sendbird.android.internal.caching.sync

import com.google.gson.JsonObject
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.internal.channel.ChannelManager
import com.sendbird.android.internal.main.ChatServer
import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.poll.Poll

private fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString
private fun JsonObject.bool(key: String): Boolean = get(key)?.takeIf { !it.isJsonNull }?.asBoolean ?: false
private fun JsonObject.objects(key: String): List<JsonObject> =
    getAsJsonArray(key)?.mapNotNull { if (it.isJsonObject) it.asJsonObject else null } ?: emptyList()
private fun JsonObject.strings(key: String): List<String> = getAsJsonArray(key)?.map { it.asString } ?: emptyList()

internal class ChannelChangeLogsResult(
    val updatedChannels: List<GroupChannel>, val deletedChannelUrls: List<String>, val hasMore: Boolean, val token: String?,
) {
    companion object {
        /**
         * This stub reads only each updated entry's channel_url and takes the channel ChatServer
         * already holds under that url, ignoring the other fields of the entry and the
         * channelManager argument; the Sendbird SDK builds each channel from the answer's JSON.
         */
        @JvmStatic fun newInstance(channelManager: ChannelManager, obj: JsonObject) = ChannelChangeLogsResult(
            obj.objects("updated").mapNotNull { o -> o.str("channel_url")?.let { ChatServer.channel(it, ChannelType.GROUP) as? GroupChannel } },
            obj.strings("deleted"), obj.bool("has_more"), obj.str("next"),
        )
    }
}

internal class MessageChangeLogsResult(
    val updatedMessages: List<BaseMessage>, val deletedMessageIds: List<Long>, val hasMore: Boolean, val token: String,
) {
    companion object {
        @JvmStatic fun newInstance(context: SendbirdContext, channelManager: ChannelManager, channel: BaseChannel, obj: JsonObject) =
            MessageChangeLogsResult(
                obj.objects("updated").map { BaseMessage.from(context, channelManager, it) },
                obj.objects("deleted").mapNotNull { it.get("message_id")?.asLong }, obj.bool("has_more"), obj.str("next") ?: "",
            )
    }
}

internal class PollChangeLogsResult(context: SendbirdContext, obj: JsonObject) {
    val updatedPolls: List<Poll> = obj.objects("updated").map { Poll(it.get("id")?.asLong ?: 0L, it.str("title") ?: "", it.get("message_id")?.asLong ?: 0L) }
    val deletedPollIds: List<Long> = obj.objects("deleted").mapNotNull { it.get("id")?.asLong }
    val hasMore: Boolean = obj.bool("has_more")
    val token: String = obj.str("next") ?: ""
}
