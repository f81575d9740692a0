// Stand-in for Sendbird Chat's open-channel GET request (not served); see ../ChannelRequests.kt.
package com.sendbird.android.internal.network.commands.api.channel.open

import com.sendbird.android.internal.network.commands.api.API
import com.sendbird.android.internal.network.commands.api.channel.GetChannelRequest

internal class GetOpenChannelRequest(channelUrl: String, isInternal: Boolean) :
    GetChannelRequest(API.OPENCHANNELS_CHANNELURL, channelUrl, isInternal)
