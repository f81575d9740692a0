/*
 * A message that carries several uploaded files, created in one of three ways: from a JSON object,
 * from create params as a new pending outgoing message, or from an existing message aimed at
 * another channel. Its state is the list of uploaded file entries plus the optional create params.
 * toJson writes both under the same keys the JSON constructor reads, and copy relies on that round
 * trip. The params are exposed only while the message has not come from the server.
 */
package com.sendbird.android.message

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.internal.GsonHolder
import com.sendbird.android.internal.channel.ChannelManager
import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.internal.message.MessageType
import com.sendbird.android.internal.utils.addIfNonNull
import com.sendbird.android.internal.utils.addIfNotEmpty
import com.sendbird.android.internal.utils.generateRequestId
import com.sendbird.android.params.MultipleFilesMessageCreateParams
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.sendbird.android.user.Sender

/**
 * A message class that can carry multiple files.
 */
public class MultipleFilesMessage : BaseFileMessage {
    /**
     * Filled only by the constructors; the public files property hands out a snapshot, so callers
     * cannot change this list.
     */
    private val _files: ArrayList<UploadedFileInfo> = arrayListOf()

    /**
     * A copy of the list of the uploaded file information of this message.
     */
    public val files: List<UploadedFileInfo> get() = _files.toList()

    override val requestId: String
        get() = reqId

    /**
     * Always false, so this message type never qualifies for automatic resend, while manual resend
     * keeps the base class rule.
     */
    override fun isAutoResendable(): Boolean = false

    override fun isResendable(): Boolean = super.isResendable()

    override fun copy(): MultipleFilesMessage {
        val localCachePolicy = this._extras

        // The copy is rebuilt by passing toJson output through the JSON constructor, then this
        // message's extras are added to the new object's extras.
        return MultipleFilesMessage(context, channelManager, toJson()).apply {
            this._extras.putAll(localCachePolicy)
        }

    }

    /**
     * Returns null once sendingStatus reports the message as coming from the server, so only
     * locally created messages expose their params.
     */
    override val messageCreateParams: MultipleFilesMessageCreateParams?
        get() = if (sendingStatus.isFromServer) null else multipleFilesMessageCreateParams

    override fun toJson(): JsonObject = super.toJson().also {
        it.addProperty("type", MessageType.FILE_MESSAGE.value)
        it.addProperty("is_multiple_files_message", true)
        // addIfNotEmpty leaves out the "files" key when there are no files, and the JSON
        // constructor then yields an empty list.
        it.addIfNotEmpty("files", files.map { uploadedFileInfo -> uploadedFileInfo.toJson() })
        // The params are written as a Gson tree so the JSON constructor can read them back with
        // the same Gson instance.
        it.addIfNonNull("params", multipleFilesMessageCreateParams?.let { params -> GsonHolder.gson.toJsonTree(params) })
    }

    /**
     * Set from JSON "params", from the caller's params for a new send, or rebuilt from the source
     * files when targeting another channel.
     */
    internal var multipleFilesMessageCreateParams: MultipleFilesMessageCreateParams? = null

    /**
     * @suppress
     * Constructor for converting JSON
     */
    internal constructor(context: SendbirdContext, channelManager: ChannelManager, obj: JsonObject) : super(
        context, channelManager, obj
    ) {
        // "files" is read as an array; anything else is logged and treated as absent
        val filesArray: JsonArray? = if (obj.has("files")) {
            try {
                when (val element = obj.get("files")) {
                    is JsonPrimitive -> try {
                        element.asJsonArray
                    } catch (e: Exception) {
                        Logger.dev("Json parse expected : JsonArray, actual: $element")
                        null
                    }
                    is JsonObject, is JsonArray -> element as JsonArray
                    else -> null
                }
            } catch (e: Exception) {
                Logger.d(e)
                null
            }
        } else {
            null
        }

        // entries that are not JSON objects are skipped
        val fileObjects: List<JsonObject> = filesArray?.mapNotNull {
            try {
                it.asJsonObject
            } catch (e: Exception) {
                // Null entries are dropped without logging, while other non-object entries are
                // logged; for example [{...}, null, 5] yields one file and logs only the 5.
                if (it !is JsonNull) {
                    Logger.dev("Json parse expected : JsonObject, actual: $it")
                }
                null
            }
        } ?: emptyList()

        // Files keep the order of the JSON array.
        this._files.addAll(fileObjects.map {
            UploadedFileInfo(context, it)
        })

        // A missing "params" key or any read failure leaves the params null instead of failing
        // construction.
        val paramsObject: JsonObject? = if (obj.has("params")) {
            try {
                when (val element = obj.get("params")) {
                    is JsonPrimitive -> try {
                        element.asJsonObject
                    } catch (e: Exception) {
                        Logger.dev("Json parse expected : JsonObject, actual: $element")
                        null
                    }
                    is JsonObject, is JsonArray -> element as JsonObject
                    else -> null
                }
            } catch (e: Exception) {
                Logger.d(e)
                null
            }
        } else {
            null
        }

        multipleFilesMessageCreateParams = paramsObject
            ?.let { GsonHolder.gson.fromJson(it, MultipleFilesMessageCreateParams::class.java) }
    }

    /**
     * A new outgoing message gets a fresh request id, the current time, a sender built from the
     * current user and their role in the channel, and PENDING status; only the params are stored,
     * so the file list starts empty.
     */
    internal constructor(context: SendbirdContext, channelManager: ChannelManager, channel: BaseChannel, params: MultipleFilesMessageCreateParams) : super(
        context,
        channelManager,
        channel,
        generateRequestId(),
        System.currentTimeMillis(),
        Sender.toSender(context.currentUser, channel.currentUserRole),
        sendingStatus = SendingStatus.PENDING,
    ) {
        this.multipleFilesMessageCreateParams = params
    }

    internal constructor(
        context: SendbirdContext,
        channelManager: ChannelManager,
        targetChannel: BaseChannel,
        originalMessage: MultipleFilesMessage
    ) : super(
        context,
        channelManager,
        targetChannel,
        generateRequestId(),
        System.currentTimeMillis(),
        Sender.toSender(context.currentUser, targetChannel.currentUserRole),
        SendingStatus.PENDING,
        originalMessage
    ) {
        // The target message starts with the same file entries as the source message.
        this._files.addAll(originalMessage.files.toList())

        // Each file's URL, name, size, type and thumbnail bounds are turned into uploadable
        // entries, so sending the new message reuses the existing URLs.
        this.multipleFilesMessageCreateParams = MultipleFilesMessageCreateParams(
            fileInfoList = originalMessage.files.map { uploadedFileInfo ->
                with(uploadedFileInfo) {
                    UploadableFileInfo(
                        fileUrl = getUrl(),
                        fileName = getFileName(),
                        fileSize = getFileSize(),
                        mimeType = getFileType(),
                        thumbnailSizes = getThumbnails().map { thumbnailSize ->
                            ThumbnailSize(
                                maxWidth = thumbnailSize.maxWidth,
                                maxHeight = thumbnailSize.maxHeight
                            )
                        }
                    )
                }

            }
        )
    }
}
