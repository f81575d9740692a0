// Stand-in for Sendbird Chat's change-log requests (not served); the in-process chat replacement
// answers them (internal.network.RequestQueue).
package com.sendbird.android.internal.network.commands.api.message

import com.sendbird.android.internal.network.client.OkHttpType
import com.sendbird.android.internal.network.commands.GetRequest
import com.sendbird.android.internal.utils.Either
import com.sendbird.android.internal.utils.urlEncodeUtf8
import com.sendbird.android.message.ReplyType
import com.sendbird.android.params.GroupChannelChangeLogsParams
import com.sendbird.android.params.common.MessagePayloadFilter
import com.sendbird.android.user.User

private fun Either<String, Long>.asParams(): Map<String, String> = when (this) {
    is Either.Left -> mapOf("token" to value)
    is Either.Right -> mapOf("change_ts" to value.toString())
}

private fun channelPath(isOpenChannel: Boolean, channelUrl: String) =
    (if (isOpenChannel) "/v3/open_channels/" else "/v3/group_channels/") + channelUrl.urlEncodeUtf8()

internal class MessageChangeLogRequest(
    isOpenChannel: Boolean, channelUrl: String, private val tokenOrTimestamp: Either<String, Long>,
    private val messagePayloadFilter: MessagePayloadFilter, private val replyType: ReplyType, val httpType: OkHttpType,
) : GetRequest {
    override val url: String = channelPath(isOpenChannel, channelUrl) + "/messages/changelogs"
    override val params: Map<String, String>
        get() = tokenOrTimestamp.asParams() + mapOf("reply_type" to replyType.value, "with_sorted_meta_array" to messagePayloadFilter.includeMetaArray.toString())
}

internal class PollChangeLogsRequest(isOpenChannel: Boolean, channelUrl: String, private val tokenOrTimestamp: Either<String, Long>) : GetRequest {
    override val url: String = channelPath(isOpenChannel, channelUrl) + "/polls/changelogs"
    override val params: Map<String, String> get() = tokenOrTimestamp.asParams()
}

internal class MyGroupChannelChangeLogRequest(
    private val tokenOrTimestamp: Either<String, Long>, private val changeLogsParams: GroupChannelChangeLogsParams,
    override val currentUser: User?, val httpType: OkHttpType,
) : GetRequest {
    var isPaidCall: Boolean = true
    override val url: String = "/v3/users/${currentUser?.userId?.urlEncodeUtf8() ?: ""}/my_group_channels/changelogs"
    override val params: Map<String, String>
        get() = tokenOrTimestamp.asParams() + mapOf("show_empty" to changeLogsParams.includeEmpty.toString(), "show_frozen" to changeLogsParams.includeFrozen.toString())
}
