/*
 * Sealed parent of the file message types that adds only a copy contract. Each constructor hands
 * its arguments unchanged to the matching BaseMessage constructor.
 */
package com.sendbird.android.message

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.internal.channel.ChannelManager
import com.sendbird.android.internal.main.SendbirdContext
import com.google.gson.JsonObject
import com.sendbird.android.user.Sender

/**
 * A parent class to define the base file message.
 */
public sealed class BaseFileMessage : BaseMessage {

    /**
     * Builds a message from a JSON payload, leaving all field reading to BaseMessage.
     */
    constructor(
        context: SendbirdContext,
        channelManager: ChannelManager,
        obj: JsonObject
    ) : super(context, channelManager, obj)

    /**
     * Builds a message from explicit channel, request id, timestamp, sender and sending status
     * values instead of JSON.
     */
    constructor(
        context: SendbirdContext,
        channelManager: ChannelManager,
        channel: BaseChannel,
        requestId: String?,
        createdAt: Long,
        sender: Sender?,
        sendingStatus: SendingStatus
    ) : super(context, channelManager, channel, requestId, createdAt, sender, sendingStatus)

    /**
     * Same as the previous constructor, but also passes originalMessage to BaseMessage.
     */
    constructor(
        context: SendbirdContext,
        channelManager: ChannelManager,
        channel: BaseChannel,
        requestId: String?,
        createdAt: Long,
        sender: Sender?,
        sendingStatus: SendingStatus,
        originalMessage: BaseMessage?
    ) : super(context, channelManager, channel, requestId, createdAt, sender, sendingStatus, originalMessage)

    /**
     * Every concrete subclass must implement this and return a BaseFileMessage.
     */
    internal abstract fun copy(): BaseFileMessage
}
