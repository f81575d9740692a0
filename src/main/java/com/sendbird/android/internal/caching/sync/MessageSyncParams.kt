/*
 * Sealed base class holding the channel and trigger that the message-sync parameter types share.
 */
package com.sendbird.android.internal.caching.sync

import com.sendbird.android.channel.BaseChannel

internal sealed class MessageSyncParams(
    val channel: BaseChannel,
    val trigger: MessageSyncTrigger
)
