// Stand-in for Sendbird Chat's API path table (not served): the paths the SDK copy names.
package com.sendbird.android.internal.network.commands.api

enum class API(private val path: String) {
    GROUPCHANNELS_CHANNELURL("group_channels/%s"),
    GROUPCHANNELS_CHANNELURL_MESSAGES_MARKASREAD("group_channels/%s/messages/mark_as_read"),
    OPENCHANNELS_CHANNELURL("open_channels/%s"),
    PUSH_DELIVERY("group_channels/%s/messages/%s/push_ack"),
    USERS_USERID_LOGIN("users/%s/login");

    fun publicUrl(): String = "/v3/$path"
    fun internalUrl(): String = "/sdk/$path"
    fun url(isInternal: Boolean): String = if (isInternal) internalUrl() else publicUrl()
}
