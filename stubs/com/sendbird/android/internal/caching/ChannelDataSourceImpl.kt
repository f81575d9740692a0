// Stand-in for Sendbird Chat's channel data source (not served): a view of the channels the
// in-process chat replacement (internal.main.ChatServer) holds.
package com.sendbird.android.internal.caching

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.internal.main.ChatServer

class ChannelDataSourceImpl internal constructor() {
    val channelCache: Map<String, BaseChannel> get() = ChatServer.channels()
}
