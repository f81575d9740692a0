/*
 * Holds a snapshot of a group channel's creation time, last message, name and URL, which from
 * copies straight out of a GroupChannel.
 */
package com.sendbird.android.internal.channel

import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.message.BaseMessage

internal data class GroupChannelSortData(
    val createdAt: Long,
    val lastMessage: BaseMessage?,
    val name: String,
    val url: String,
) {
    override fun toString(): String {
        // Prints the last message through summarizedToString, or null when the channel has none.
        return "GroupChannelSortData(createdAt=$createdAt, lastMessage=${lastMessage?.summarizedToString()}, name='$name', url='$url')"
    }

    companion object {
        fun from(groupChannel: GroupChannel) = with(groupChannel) {
            GroupChannelSortData(
                createdAt = createdAt,
                lastMessage = lastMessage,
                name = name,
                url = url,
            )
        }
    }
}
