// Stand-in for Sendbird Chat's message parts (not served): plain data with their JSON forms.
package com.sendbird.android.message

import com.google.gson.JsonObject
import com.sendbird.android.internal.main.SendbirdContext
import java.io.File

class Thumbnail internal constructor(context: SendbirdContext?, obj: JsonObject, val requireAuth: Boolean) {
    val maxWidth: Int = obj.get("width")?.takeIf { !it.isJsonNull }?.asInt ?: 0
    val maxHeight: Int = obj.get("height")?.takeIf { !it.isJsonNull }?.asInt ?: 0
    val realWidth: Int = obj.get("real_width")?.takeIf { !it.isJsonNull }?.asInt ?: maxWidth
    val realHeight: Int = obj.get("real_height")?.takeIf { !it.isJsonNull }?.asInt ?: maxHeight
    val plainUrl: String = obj.get("url")?.takeIf { !it.isJsonNull }?.asString ?: ""

    fun toJson(): JsonObject = JsonObject().apply {
        addProperty("width", maxWidth); addProperty("height", maxHeight)
        addProperty("real_width", realWidth); addProperty("real_height", realHeight)
        addProperty("url", plainUrl)
    }
}

class UploadableFileInfo @JvmOverloads constructor(
    val file: File? = null,
    val fileUrl: String? = null,
    val fileName: String? = null,
    val fileSize: Int? = null,
    val mimeType: String? = null,
    val thumbnailSizes: List<ThumbnailSize>? = null,
)

class OriginalMessageInfo(obj: JsonObject) {
    val channelUrl: String = obj.get("channel_url")?.takeIf { !it.isJsonNull }?.asString ?: ""
    val messageId: Long = obj.get("message_id")?.takeIf { !it.isJsonNull }?.asLong ?: 0L

    fun toJson(): JsonObject = JsonObject().apply { addProperty("channel_url", channelUrl); addProperty("message_id", messageId) }
}
