package com.sendbird.android.handler

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.FeedChannel
import com.sendbird.android.message.ReactionEvent
import com.sendbird.android.message.ThreadInfoUpdateEvent
import com.sendbird.android.user.RestrictedUser
import com.sendbird.android.user.User

/**
 * An abstract class to receive real-time events specifically for [FeedChannel].
 */
public abstract class FeedChannelHandler : BaseChannelHandler() {

    /**
     * Called when the read status of a [FeedChannel] is updated.
     *
     * @param channel The updated [FeedChannel] instance.
     */
    public open fun onReadStatusUpdated(channel: FeedChannel) = Unit

    /**
     * Does nothing by default.
     */
    override fun onChannelFrozen(channel: BaseChannel) = Unit

    /**
     * Does nothing by default.
     */
    override fun onChannelUnfrozen(channel: BaseChannel) = Unit

    /**
     * Does nothing by default.
     */
    override fun onUserBanned(channel: BaseChannel, restrictedUser: RestrictedUser) = Unit

    /**
     * Does nothing by default.
     */
    override fun onUserUnbanned(channel: BaseChannel, user: User) = Unit

    /**
     * Does nothing by default.
     */
    override fun onUserUnmuted(channel: BaseChannel, user: User) = Unit

    /**
     * Does nothing by default.
     */
    override fun onUserMuted(channel: BaseChannel, restrictedUser: RestrictedUser) = Unit

    /**
     * Does nothing by default.
     */
    override fun onOperatorUpdated(channel: BaseChannel) = Unit

    /**
     * Does nothing by default.
     */
    override fun onMetaDataCreated(channel: BaseChannel, metaDataMap: Map<String, String>) = Unit

    /**
     * Does nothing by default.
     */
    override fun onMetaDataUpdated(channel: BaseChannel, metaDataMap: Map<String, String>) = Unit

    /**
     * Does nothing by default.
     */
    override fun onMetaDataDeleted(channel: BaseChannel, keys: List<String>) = Unit

    /**
     * Does nothing by default.
     */
    override fun onMetaCountersCreated(channel: BaseChannel, metaCounterMap: Map<String, Int>) = Unit

    /**
     * Does nothing by default.
     */
    override fun onMetaCountersUpdated(channel: BaseChannel, metaCounterMap: Map<String, Int>) = Unit

    /**
     * Does nothing by default.
     */
    override fun onMetaCountersDeleted(channel: BaseChannel, keys: List<String>) = Unit

    /**
     * Does nothing by default.
     */
    override fun onThreadInfoUpdated(channel: BaseChannel, threadInfoUpdateEvent: ThreadInfoUpdateEvent) = Unit

    /**
     * Does nothing by default.
     */
    override fun onReactionUpdated(channel: BaseChannel, reactionEvent: ReactionEvent) {
        // By default, does nothing
    }
}
