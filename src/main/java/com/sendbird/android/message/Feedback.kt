/*
 * Holds one feedback entry (an id, a rating and an optional comment) and converts it to and from
 * Gson JSON. create reads each key the same way: a primitive is converted with asLong or asString,
 * any failure is logged and becomes null, and other element kinds give null. A missing or
 * unreadable id or rating makes create return null. An unreadable comment only leaves comment
 * null. toJson writes the same three keys that create reads.
 */
package com.sendbird.android.message

import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.utils.addIfNonNull
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

public data class Feedback(
    public val id: Long,
    public val rating: FeedbackRating,
    public val comment: String?
) {
    public companion object {
        /**
         * Returns null instead of throwing on bad input. For example, an id given as the string
         * "12" still parses, because asLong converts that primitive to 12.
         */
        internal fun create(obj: JsonObject): Feedback? {
            val id: Long = (if (obj.has("id")) {
                try {
                    // A JSON null value is a JsonNull rather than a JsonPrimitive, so it falls to
                    // the else branch and gives null.
                    when (obj["id"]) {
                        is JsonPrimitive -> {
                            val value: JsonElement = obj["id"]
                            try {
                                // A non-numeric primitive such as "abc" throws here. The catch
                                // logs it and yields null, which then makes create return null.
                                value.asLong
                            } catch (e: Exception) {
                                // a JSON null is expected to be absent, so it is not reported
                                if (value !is JsonNull) {
                                    Logger.dev("Json parse expected : ${Long::class.javaObjectType.simpleName}, actual: $value")
                                }
                                null
                            }
                        }
                        is JsonObject, is JsonArray -> obj["id"] as Long
                        else -> null
                    }
                } catch (e: Exception) {
                    // Any exception raised during the type dispatch is logged and treated like a
                    // missing id.
                    Logger.d(e)
                    null
                }
            } else null) ?: return null

            val ratingValue: String? = if (obj.has("rating")) {
                try {
                    when (obj["rating"]) {
                        is JsonPrimitive -> {
                            val value: JsonElement = obj["rating"]
                            try {
                                // asString also accepts number and boolean primitives and returns
                                // their text, so 5 becomes "5".
                                value.asString
                            } catch (e: Exception) {
                                if (value !is JsonNull) {
                                    Logger.dev("Json parse expected : ${String::class.java.simpleName}, actual: $value")
                                }
                                null
                            }
                        }
                        is JsonObject, is JsonArray -> obj["rating"] as String
                        else -> null
                    }
                } catch (e: Exception) {
                    Logger.d(e)
                    null
                }
            } else null
            // If no rating string was read, or FeedbackRating.from gives null, the whole feedback
            // is discarded.
            val rating = ratingValue?.let { FeedbackRating.from(it) } ?: return null

            // Unlike id and rating, comment is optional: any failure here leaves it null and
            // create still succeeds.
            val comment: String? = if (obj.has("comment")) {
                try {
                    when (obj["comment"]) {
                        is JsonPrimitive -> {
                            val value: JsonElement = obj["comment"]
                            try {
                                value.asString
                            } catch (e: Exception) {
                                if (value !is JsonNull) {
                                    Logger.dev("Json parse expected : ${String::class.java.simpleName}, actual: $value")
                                }
                                null
                            }
                        }
                        is JsonObject, is JsonArray -> obj["comment"] as String
                        else -> null
                    }
                } catch (e: Exception) {
                    Logger.d(e)
                    null
                }
            } else null
            return Feedback(id, rating, comment)
        }
    }

    internal fun toJson(): JsonObject {
        return JsonObject().apply {
            // rating is written as rating.value, the string form that create passes to
            // FeedbackRating.from.
            addProperty("id", id)
            addProperty("rating", rating.value)
            addIfNonNull("comment", comment)
        }
    }

}
