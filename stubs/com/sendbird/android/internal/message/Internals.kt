// Stand-in for Sendbird Chat's internal message types (not served).
package com.sendbird.android.internal.message

import com.google.gson.JsonArray
import com.google.gson.JsonObject

enum class MessageType(val value: String) {
    USER_MESSAGE("MESG"), FILE_MESSAGE("FILE"), ADMIN_MESSAGE("ADMM");

    companion object {
        @JvmStatic fun from(value: String?): MessageType? = values().firstOrNull { it.value == value }
    }
}

/** A multiple-files entry whose file is uploaded: its url, thumbnails and file data. */
class UploadableFileUrlInfo(
    val fileUrl: String, val thumbnails: JsonArray, val requireAuth: Boolean,
    val fileSize: Int, val fileName: String, val fileType: String,
) {
    fun toJson(): JsonObject = JsonObject().apply {
        addProperty("url", fileUrl)
        add("thumbnails", thumbnails)
        addProperty("require_auth", requireAuth)
        addProperty("file_size", fileSize)
        addProperty("file_name", fileName)
        addProperty("file_type", fileType)
    }
}
