// Stand-in for Sendbird Chat's message events (not served): plain data.
package com.sendbird.android.message

class ReactionEvent(val messageId: Long, val key: String, val userId: String)

class ThreadInfoUpdateEvent(val targetMessageId: Long, val channelUrl: String)

class ThumbnailSize(val maxWidth: Int, val maxHeight: Int)
