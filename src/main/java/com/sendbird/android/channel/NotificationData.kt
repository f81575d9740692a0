/*
 * Builds notification fields from a Gson JsonObject, turning each absent or mistyped field into an
 * empty value instead of an error. The class reads its four properties once at construction
 * through the private lookup helpers below, which return null for a missing key or a value of the
 * wrong shape. Primitives are read through toStringOrNull, so numbers and booleans become their
 * text form, and other mismatches are logged and dropped.
 */
package com.sendbird.android.channel

import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.utils.putIfNonNull
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

class NotificationData(obj: JsonObject) {
    val label: String = obj.getStringOrNull("label") ?: ""
    val templateKey: String = obj.getStringOrNull("template_key") ?: ""
    /**
     * The LinkedHashMap keeps the JSON object's key order; a value that cannot be read as a
     * String, such as a nested object or JsonNull, gives null and is handed to putIfNonNull rather
     * than stored as text.
     */
    val templateVariables: Map<String, String> = (obj.getJsonObjectOrNull("template_variables") ?: JsonObject())
        .entrySet()
        .let { entries ->
            val map = LinkedHashMap<String, String>()
            for ((key, value) in entries) {
                map.putIfNonNull(key, value.toStringOrNull())
            }
            map
        }
    /**
     * Elements not readable as strings are skipped, so ["a", 1, null] becomes ["a", "1"]; a
     * missing or non-array field gives an empty list.
     */
    val tags: List<String> = obj.getJsonArrayOrNull("tags")
        ?.mapNotNull { it.toStringOrNull() }
        .orEmpty()

    override fun toString(): String {
        return "NotificationData(label='$label', templateKey='$templateKey', templateVariables=$templateVariables, tags=$tags)"
    }
}

// Reads the element as a String, logging unexpected non-null values.
private fun JsonElement.toStringOrNull(): String? =
    try {
        asString
    } catch (e: Exception) {
        // JsonNull stands for an expected absence, so only other shapes are logged.
        if (this !is JsonNull) {
            Logger.dev("Json parse expected : String, actual: $this")
        }
        null
    }

private fun JsonObject.getStringOrNull(key: String): String? {
    // A missing key returns null without logging, and a key bound to JsonNull falls to the else
    // branch and returns null too.
    if (!has(key)) return null
    return try {
        val element = get(key)
        when (element) {
            is JsonPrimitive -> element.toStringOrNull()
            // Objects and arrays cannot be read as a String; the failing cast is logged below.
            is JsonObject, is JsonArray -> element as String
            else -> null
        }
    } catch (e: Exception) {
        Logger.d(e)
        null
    }
}

private fun JsonObject.getJsonObjectOrNull(key: String): JsonObject? {
    if (!has(key)) return null
    return try {
        val element = get(key)
        when (element) {
            is JsonPrimitive -> try {
                element.asJsonObject
            } catch (e: Exception) {
                Logger.dev("Json parse expected : JsonObject, actual: $element")
                null
            }
            is JsonObject -> element
            // An array cannot be read as an object; the failing cast is logged below.
            is JsonArray -> element as JsonObject
            else -> null
        }
    } catch (e: Exception) {
        Logger.d(e)
        null
    }
}

private fun JsonObject.getJsonArrayOrNull(key: String): JsonArray? {
    if (!has(key)) return null
    return try {
        val element = get(key)
        when (element) {
            is JsonPrimitive -> try {
                element.asJsonArray
            } catch (e: Exception) {
                Logger.dev("Json parse expected : JsonArray, actual: $element")
                null
            }
            // An object cannot be read as an array; the failing cast is logged below.
            is JsonObject -> element as JsonArray
            is JsonArray -> element
            else -> null
        }
    } catch (e: Exception) {
        Logger.d(e)
        null
    }
}
