// Stand-in for Sendbird Chat's member change-log request (not served); the chat replacement
// answers it (internal.network.RequestQueue).
package com.sendbird.android.internal.network.commands.api.user

import com.sendbird.android.internal.network.commands.GetRequest
import com.sendbird.android.internal.utils.Either
import com.sendbird.android.user.User

internal class GetMemberChangeLogsRequest(
    private val tokenOrTimestamp: Either<String, Long>,
    override val currentUser: User?,
) : GetRequest {
    override val url: String = "/v3/users/${currentUser?.userId ?: ""}/my_group_channels/changelogs/members"
    override val params: Map<String, String>
        get() = when (tokenOrTimestamp) {
            is Either.Left -> mapOf("token" to tokenOrTimestamp.value)
            is Either.Right -> mapOf("change_ts" to tokenOrTimestamp.value.toString())
        }
}
