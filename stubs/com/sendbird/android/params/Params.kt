// Stand-in for Sendbird Chat's params types (com.sendbird.sdk:sendbird-chat, not served).
package com.sendbird.android.params

import android.content.Context
import com.sendbird.android.LogLevel
import com.sendbird.android.channel.MessageTypeFilter
import com.sendbird.android.message.ReplyType
import com.sendbird.android.message.ThumbnailSize
import com.sendbird.android.params.common.MessagePayloadFilter
import java.io.File

class InitParams @JvmOverloads constructor(
    val appId: String,
    val context: Context,
    val useCaching: Boolean,
    var localCacheConfig: Any? = null,
    var isForeground: Boolean = false,
    var logLevel: LogLevel? = null,
    var appVersion: String? = null,
    var connectionTimeout: Int = 10,
    var localCacheEncryption: Any? = null,
) {
    var wsResponseTimeoutSec: Int = 10
    var sessionTokenRefreshTimeoutSec: Int = 60
}

abstract class BaseMessageCreateParams {
    var customType: String? = null
    var data: String? = null
    var parentMessageId: Long = 0L
    var isReplyToChannel: Boolean = false
    var mentionedUserIds: List<String>? = null
}

class UserMessageCreateParams() : BaseMessageCreateParams() {
    var message: String = ""

    constructor(message: String) : this() { this.message = message }
}

class FileMessageCreateParams() : BaseMessageCreateParams() {
    var file: File? = null
    var fileUrl: String? = null
    var fileName: String? = null
    var fileSize: Int? = null
    var mimeType: String? = null
    var thumbnailSizes: List<ThumbnailSize>? = null

    constructor(file: File) : this() { this.file = file }
}

class MessageListParams {
    var previousResultSize: Int = 20
    var nextResultSize: Int = 0
    var inclusive: Boolean = false
    var reverse: Boolean = false
    var messageTypeFilter: MessageTypeFilter = MessageTypeFilter.ALL
    var customType: String? = null
    var customTypes: Collection<String>? = null
    var senderUserIds: Collection<String>? = null
    var replyType: ReplyType = ReplyType.NONE
    var messagePayloadFilter: MessagePayloadFilter = MessagePayloadFilter()
    val refinedCustomTypes: List<String> get() = customTypes?.toList() ?: listOfNotNull(customType)
}

class MessageChangeLogsParams {
    var messagePayloadFilter: MessagePayloadFilter = MessagePayloadFilter()
    var replyType: ReplyType = ReplyType.NONE
}

class OperatorListQueryParams {
    var limit: Int = 20
}
