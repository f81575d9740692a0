// Stand-in for Sendbird Chat's FileMessage (not served): see BaseMessage.
package com.sendbird.android.message

import com.google.gson.JsonObject
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.internal.channel.ChannelManager
import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.user.Sender

class FileMessage : BaseFileMessage {
    var url: String = ""
        internal set
    var name: String = ""
        internal set
    var size: Int = 0
        internal set
    var type: String = ""
        internal set
    /**
     * This stub returns the same string as url. In Sendbird Chat, url can carry an added auth
     * query when file encryption is on, and plainUrl gives the address without it.
     */
    val plainUrl: String get() = url
    internal var fileMessageCreateParams: FileMessageCreateParams? = null
    override val messageCreateParams get() = fileMessageCreateParams

    internal constructor(context: SendbirdContext, channelManager: ChannelManager, obj: JsonObject) : super(context, channelManager, obj) {
        val file = obj.getAsJsonObject("file") ?: obj
        fun s(k: String) = file.get(k)?.takeIf { !it.isJsonNull }?.asString
        url = s("url") ?: ""
        name = s("name") ?: ""
        type = s("type")?.takeIf { file !== obj } ?: s("file_type") ?: ""
        size = file.get("size")?.takeIf { !it.isJsonNull }?.asInt ?: 0
    }

    internal constructor(context: SendbirdContext, channelManager: ChannelManager, channel: BaseChannel, params: FileMessageCreateParams) :
        super(context, channelManager, channel, null, System.currentTimeMillis(), Sender.toSender(context, context.currentUser), SendingStatus.PENDING) {
        name = params.fileName ?: params.file?.name ?: ""
        type = params.mimeType ?: ""
        size = params.fileSize ?: params.file?.length()?.toInt() ?: 0
        url = params.fileUrl ?: params.file?.toURI()?.toString() ?: ""
        customType = params.customType ?: ""
        data = params.data ?: ""
        fileMessageCreateParams = params
    }

    internal constructor(context: SendbirdContext, channelManager: ChannelManager, channel: BaseChannel, original: FileMessage) :
        super(context, channelManager, channel, null, System.currentTimeMillis(), Sender.toSender(context, context.currentUser), SendingStatus.PENDING, original) {
        url = original.url; name = original.name; size = original.size; type = original.type
    }

    internal constructor(context: SendbirdContext, channelManager: ChannelManager, channel: BaseChannel, params: com.sendbird.android.params.ScheduledFileMessageCreateParams) :
        super(context, channelManager, channel, null, System.currentTimeMillis(), Sender.toSender(context, context.currentUser), SendingStatus.SCHEDULED) {
        url = params.fileUrl ?: params.file?.toURI()?.toString() ?: ""
        name = params.file?.name ?: ""
        customType = params.customType ?: ""
        data = params.data ?: ""
        createdAt = params.scheduledAt
    }

    override fun copy(): FileMessage = FileMessage(context, channelManager, toJson())

    override fun toJson(): JsonObject = super.toJson().also {
        it.addProperty("type", "FILE")
        it.add("file", JsonObject().apply { addProperty("url", url); addProperty("name", name); addProperty("type", type); addProperty("size", size) })
    }
}
