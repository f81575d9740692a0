/*
 * Reads the last_updated_at value from an optional JSON object into a Long, and toJson writes it
 * back under the same key. When the object is null, the key is missing, the element is not a
 * primitive, or the value can't be read as a number, the value falls back to 0.
 */
package com.sendbird.android.config

import com.sendbird.android.internal.log.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

internal class UIKitConfigInfo(json: JsonObject?) {
    public val lastUpdatedAt: Long

    init {
        // A null json, or one without the key, leaves value null, and the elvis turns that into
        // 0L.
        lastUpdatedAt = json?.let {
            var value: Long? = null
            if (json.has("last_updated_at")) {
                try {
                    value = when (json["last_updated_at"]) {
                        is JsonPrimitive -> {
                            val primitive: JsonElement = json["last_updated_at"]
                            try {
                                // Gson reads a number primitive with longValue and a string
                                // primitive with Long.parseLong, so 12.7 gives 12 and "12" gives
                                // 12; "abc" throws and yields null.
                                primitive.asLong
                            } catch (e: Exception) {
                                if (primitive !is JsonNull) {
                                    Logger.dev(
                                        "Json parse expected : " + Long::class.javaObjectType.simpleName +
                                            ", actual: " + primitive
                                    )
                                }
                                null
                            }
                        }
                        // a non-primitive element can't be read as a Long; the failed cast is logged below
                        is JsonObject -> json["last_updated_at"] as Long
                        is JsonArray -> json["last_updated_at"] as Long
                        else -> null
                    }
                } catch (e: Exception) {
                    // The failed casts from the object and array branches end here, and value
                    // stays null, which becomes 0.
                    Logger.d(e)
                }
            }
            value
        } ?: 0L
    }

    internal fun toJson(): JsonObject {
        return JsonObject().apply {
            // When nothing was parsed, this writes 0 rather than leaving the key out.
            addProperty("last_updated_at", lastUpdatedAt)
        }
    }
}
