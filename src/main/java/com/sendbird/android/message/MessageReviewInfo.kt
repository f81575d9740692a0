/*
 * Parses the review data of a message from a JSON object into a status and optional original
 * message info, and writes them back to JSON. Both fields are read in the constructor through
 * getAsCatching, which returns null instead of throwing when a key is missing or holds the wrong
 * JSON shape. A malformed payload therefore yields defaults rather than an exception. A missing or
 * unrecognized status falls back to IN_REVIEW, and toJson writes the status value, plus the
 * original info only when it is present.
 */
package com.sendbird.android.message

import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.utils.addIfNonNull
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

import java.math.BigDecimal
import java.math.BigInteger

/**
 * Represents the review data associated with a message.
 *
 */
class MessageReviewInfo(jsonObject: JsonObject) {

    /**
     * Gets the review status of the message.
     */
    val status: MessageReviewStatus = jsonObject.getAsCatching<String>("status")?.let {
        // Matching ignores case, so "approved" gives APPROVED; a string such as "Rejected" makes
        // from return null, and the elvis operator falls back to IN_REVIEW, as it does when the
        // key is missing.
        MessageReviewStatus.from(it)
    } ?: MessageReviewStatus.IN_REVIEW

    /**
     * Gets the original info of the message.
     */
    val originalMessageInfo: OriginalMessageInfo? = jsonObject.getAsCatching<JsonObject>(
        "original_message_info",
    )?.let {
        OriginalMessageInfo(it.asJsonObject)
    }

    internal fun toJson(): JsonObject = JsonObject().apply {
        addIfNonNull("status", status.value)
        originalMessageInfo?.let {
            addIfNonNull("original_message_info", it.toJson())
        }
    }

    override fun toString(): String {
        return "MessageReviewInfo(status=$status, originalMessageInfo=$originalMessageInfo)"
    }
}

/**
 * Reads the value under [key] as [T]; returns null when the key is absent
 * or the value cannot be read as [T].
 */
private inline fun <reified T> JsonObject.getAsCatching(key: String): T? {
    if (!has(key)) return null
    return try {
        // Branches on the JSON shape of the stored value; a JSON null value matches no branch and
        // yields null.
        when (get(key)) {
            is JsonPrimitive -> {
                val element = this[key]
                try {
                    // Primitives are converted according to the reified target type, so a failed
                    // conversion, such as asJsonObject on a string, throws and is caught below; a
                    // type not listed here yields null.
                    when (T::class) {
                        Byte::class -> element.asByte as T
                        Short::class -> element.asShort as T
                        Int::class -> element.asInt as T
                        Long::class -> element.asLong as T
                        Float::class -> element.asFloat as T
                        Double::class -> element.asDouble as T
                        BigDecimal::class -> element.asBigDecimal as T
                        BigInteger::class -> element.asBigInteger as T
                        Char::class -> element.asCharacter as T
                        String::class -> element.asString as T
                        Boolean::class -> element.asBoolean as T
                        JsonObject::class -> element.asJsonObject as T
                        JsonPrimitive::class -> element.asJsonPrimitive as T
                        JsonArray::class -> element.asJsonArray as T
                        JsonNull::class -> element.asJsonNull as T
                        JsonElement::class -> element as T
                        else -> null
                    }
                } catch (e: Exception) {
                    if (element !is JsonNull) {
                        Logger.dev("Json parse expected : " + T::class.java.simpleName + ", actual: " + element)
                    }
                    null
                }
            }
            is JsonObject -> this[key] as T
            is JsonArray -> this[key] as T
            else -> null
        }
    } catch (e: Exception) {
        // Reached when casting an object or array value to T fails, for example when a nested
        // object is read as String.
        Logger.d(e)
        null
    }
}
