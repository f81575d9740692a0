/*
 * Lets one object act as both a public FeedChannelHandler and a BaseInternalChannelHandler. Each
 * internal callback it overrides is passed on unchanged to the wrapped handler given at
 * construction, and is skipped when that handler is null. Subclasses handle the public feed events
 * and may override the two extra open hooks, which do nothing by default.
 */
package com.sendbird.android.internal.channel

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.handler.FeedChannelHandler
import com.sendbird.android.internal.caching.MessageUpsertResult
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.poll.PollVoteEvent

internal abstract class InternalFeedChannelHandler(
    private val internalChannelHandler: BaseInternalChannelHandler?
) : FeedChannelHandler(), BaseInternalChannelHandler {

    override fun onFeedbackUpdated(message: BaseMessage) {
        // The ?. call skips forwarding when no internal handler was passed to the constructor.
        internalChannelHandler?.onFeedbackUpdated(message)
    }

    override fun onLocalMessageCancelled(canceledMessage: BaseMessage) {
        internalChannelHandler?.onLocalMessageCancelled(canceledMessage)
    }

    override fun onLocalMessageUpserted(upsertResult: MessageUpsertResult) {
        internalChannelHandler?.onLocalMessageUpserted(upsertResult)
    }

    override fun onMessageOffsetTimestampChanged(channel: BaseChannel) {
        internalChannelHandler?.onMessageOffsetTimestampChanged(channel)
    }

    override fun onMessageUpdateAckReceived(channel: BaseChannel, message: BaseMessage) {
        internalChannelHandler?.onMessageUpdateAckReceived(channel, message)
    }

    override fun onPollVoteAckReceived(channel: GroupChannel, event: PollVoteEvent) {
        internalChannelHandler?.onPollVoteAckReceived(channel, event)
    }

    /**
     * The default body ignores the call; a subclass overrides it to receive the channel and the
     * new time.
     */
    open fun onMyLastReadUpdated(channel: BaseChannel, time: Long) = Unit

    open fun onNotificationMessageStatusUpdated(
        channel: BaseChannel,
        messages: List<BaseMessage>
    ) = Unit
}
