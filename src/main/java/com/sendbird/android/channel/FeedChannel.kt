package com.sendbird.android.channel

/**
 * Feed channels run block on their wrapped group channel; other types return null without running
 * it.
 */
internal inline fun <T> BaseChannel.eitherGroupOrFeed(block: (GroupChannel) -> T?): T? {
    return when (channelType) {
        ChannelType.GROUP -> block(this as GroupChannel)
        ChannelType.FEED -> block((this as FeedChannel).groupChannel)
        else -> null
    }
}

/** The same, with the channel given first (the form the SDK's DAOs use). */
@JvmName("eitherGroupOrFeedFor")
internal inline fun <T> eitherGroupOrFeed(channel: BaseChannel, block: (GroupChannel) -> T?): T? = channel.eitherGroupOrFeed(block)
