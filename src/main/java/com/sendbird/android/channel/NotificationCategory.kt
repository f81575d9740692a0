package com.sendbird.android.channel

import com.sendbird.android.internal.log.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * This class contains information for the notification filter.
 */
class NotificationCategory internal constructor(obj: JsonObject) {
    /**
     * Gets the ID of this category.
     */
    val id: Long = parseOrNull(obj, "id") { it.asLong } ?: 0L

    /**
     * Gets the name of this category.
     */
    val name: String = parseOrNull(obj, "name") { it.asString } ?: ""

    /**
     * Gets the value if this category is default or not.
     */
    val isDefault: Boolean = parseOrNull(obj, "is_default") { it.asBoolean } ?: false

    /**
     * Gets the 'customType' of this category.
     */
    val customType: String by lazy {
        // Default categories use the wildcard "*"; others use the id, so id 42 gives "42".
        if (isDefault) "*" else id.toString()
    }

    /**
     * Reads the value under [key], or null if it is missing, a JSON null or can't be read as [T].
     */
    private inline fun <reified T : Any> parseOrNull(
        obj: JsonObject,
        key: String,
        convert: (JsonElement) -> T
    ): T? {
        // Missing keys yield null so the caller's fallback value applies.
        if (!obj.has(key)) return null
        return try {
            // A JSON null arrives as JsonNull and falls through to else, giving null.
            when (val element = obj[key]) {
                is JsonPrimitive -> try {
                    convert(element)
                } catch (e: Exception) {
                    // A primitive that fails conversion, such as "abc" read as Long, is logged and
                    // dropped.
                    Logger.dev("Json parse expected : ${T::class.javaObjectType.simpleName}, actual: $element")
                    null
                }
                // objects and arrays are cast directly; the failing cast is logged below
                is JsonObject, is JsonArray -> element as T
                else -> null
            }
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
    }

    /**
     * customType is not written, because it is derived again from is_default and id. Fallback
     * values like 0 and "" are written as they are.
     */
    internal fun toJson(): JsonObject {
        val obj = JsonObject()

        obj.addProperty("id", id)
        obj.addProperty("name", name)
        obj.addProperty("is_default", isDefault)

        return obj
    }

    override fun toString(): String {
        return "NotificationFilter(id='$id', name='$name', isDefault=$isDefault, customType=$customType)"
    }
}
