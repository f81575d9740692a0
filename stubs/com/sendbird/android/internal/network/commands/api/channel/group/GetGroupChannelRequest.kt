// Stand-in for Sendbird Chat's group-channel GET request (not served); see ../ChannelRequests.kt.
package com.sendbird.android.internal.network.commands.api.channel.group

import com.sendbird.android.internal.network.commands.api.API
import com.sendbird.android.internal.network.commands.api.channel.GetChannelRequest

internal class GetGroupChannelRequest(channelUrl: String, isInternal: Boolean) :
    GetChannelRequest(API.GROUPCHANNELS_CHANNELURL, channelUrl, isInternal) {
    override val params: Map<String, String> get() = mapOf("member" to "true")
}
