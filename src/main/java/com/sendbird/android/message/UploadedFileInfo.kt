package com.sendbird.android.message

import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import com.sendbird.android.internal.utils.HashUtils
import com.sendbird.android.internal.utils.toJsonArray
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.math.BigDecimal
import java.math.BigInteger

/**
 * Converts a primitive json element to [T], or returns null when it cannot be converted.
 */
@Suppress("UNCHECKED_CAST")
private inline fun <reified T> JsonElement.convertOrNull(): T? = try {
    when (T::class) {
        Byte::class -> asByte as T
        Short::class -> asShort as T
        Int::class -> asInt as T
        Long::class -> asLong as T
        Float::class -> asFloat as T
        Double::class -> asDouble as T
        BigDecimal::class -> asBigDecimal as T
        BigInteger::class -> asBigInteger as T
        Char::class -> asCharacter as T
        String::class -> asString as T
        Boolean::class -> asBoolean as T
        JsonObject::class -> asJsonObject as T
        JsonPrimitive::class -> asJsonPrimitive as T
        JsonArray::class -> asJsonArray as T
        JsonNull::class -> asJsonNull as T
        JsonElement::class -> this as T
        else -> null
    }
} catch (e: Exception) {
    // Every asX call throws on JsonNull, so a null there is expected and only other type
    // mismatches are logged.
    if (this !is JsonNull) {
        Logger.dev("Json parse expected : ${T::class.java.simpleName}, actual: $this")
    }
    null
}

/**
 * Reads the value of [key] as [T], or returns null when it is missing, json null or of another type.
 */
private inline fun <reified T> JsonObject.getValueOrNull(key: String): T? {
    if (!has(key)) return null
    // A json null falls to the else branch and yields null. A container of the wrong type fails
    // the cast and is caught below, so callers get null instead of an exception.
    return try {
        when (val element = get(key)) {
            is JsonPrimitive -> element.convertOrNull<T>()
            is JsonObject, is JsonArray -> element as T
            else -> null
        }
    } catch (e: Exception) {
        Logger.d(e)
        null
    }
}

/**
 * Contains information about the uploaded file.
 */
class UploadedFileInfo internal constructor(private val context: SendbirdContext, obj: JsonObject) {
    private val requireAuth: Boolean = obj.getValueOrNull<Boolean>("require_auth") ?: false

    private val plainUrl: String = obj.getValueOrNull<String>("url") ?: ""

    /**
     * Entries that are not objects are dropped. requireAuth must stay declared above this, because
     * property initializers run in order and each thumbnail receives its value.
     */
    private val thumbnails: List<Thumbnail> = (obj.getValueOrNull<JsonArray>("thumbnails")?.mapNotNull {
        it.convertOrNull<JsonObject>()
    } ?: emptyList()).map { Thumbnail(context, it, requireAuth) }

    /**
     * The primary key wins over the alternate one. If neither holds a string, the name becomes
     * "File".
     */
    private val fileName: String = obj.getValueOrNull<String>("file_name")
        ?: obj.getValueOrNull<String>("name")
        ?: "File"

    private val fileType: String = obj.getValueOrNull<String>("file_type")
        ?: obj.getValueOrNull<String>("type")
        ?: ""

    /**
     * A missing or non-numeric size reads as 0, just as a missing type reads as an empty string.
     */
    private val fileSize: Int = obj.getValueOrNull<Int>("file_size")
        ?: obj.getValueOrNull<Int>("size")
        ?: 0

    /** Returns the URL of the file, with the auth key appended when it is required. */
    fun getUrl() = if (requireAuth) "$plainUrl?auth=${context.eKey}" else plainUrl

    /** Returns the name of the file. */
    fun getFileName() = fileName

    /** Returns the size of the file. */
    fun getFileSize() = fileSize

    /** Returns the file type. */
    fun getFileType() = fileType

    /** Returns the URL of the file without the auth key. */
    fun getPlainUrl() = plainUrl

    /** Returns the thumbnail info. */
    fun getThumbnails() = thumbnails

    /** Returns whether the URL needs the auth key to be accessed. */
    internal fun getRequireAuth(): Boolean {
        return requireAuth
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact class, so a subclass instance is never equal. context is not
        // compared.
        if (other?.javaClass != UploadedFileInfo::class.java) return false

        other as UploadedFileInfo

        if (requireAuth != other.requireAuth) return false
        if (plainUrl != other.plainUrl) return false
        if (thumbnails != other.thumbnails) return false
        if (fileName != other.fileName) return false
        if (fileType != other.fileType) return false
        if (fileSize != other.fileSize) return false

        return true
    }

    /**
     * Uses the same six fields as equals, so equal objects hash alike.
     */
    override fun hashCode(): Int =
        HashUtils.generateHashCode(
            requireAuth,
            plainUrl,
            thumbnails,
            fileName,
            fileType,
            fileSize
        )

    /**
     * Writes only the primary key names, so a value parsed from an alternate key is read back from
     * the primary one. Defaults such as "File" are written out as real values.
     */
    internal fun toJson() = JsonObject().apply {
        addProperty("require_auth", requireAuth)
        addProperty("url", plainUrl)
        addProperty("file_name", fileName)
        addProperty("file_type", fileType)
        addProperty("file_size", fileSize)
        add("thumbnails", thumbnails.map { it.toJson() }.toJsonArray())
    }

    internal fun toUploadableFileUrlInfo() = UploadableFileUrlInfo(
        plainUrl,
        thumbnails.map { it.toJson() }.toJsonArray(),
        requireAuth,
        fileSize,
        fileName,
        fileType
    )
}
