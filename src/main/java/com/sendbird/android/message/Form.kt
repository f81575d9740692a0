/*
 * Parses a message's form JSON into a Form whose fields carry any recorded answers. create reads
 * the key and field array and rejects the whole form when either is unusable. It then turns the
 * optional data object into string answers that each FormField receives. getOrNull dispatches on
 * the element kind, and convertOrNull turns type mismatches into logged nulls.
 */
package com.sendbird.android.message

import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.utils.putIfNonNull
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

internal data class Form(
    val messageId: Long,
    val formKey: String,
    val formFields: List<FormField>,
    val isSubmitted: Boolean
) {
    /**
     * Returns true for an empty field list, because all holds vacuously.
     */
    fun isSubmittable() = formFields.all { it.isSubmittable }

    companion object {
        internal fun create(messageId: Long, obj: JsonObject): Form? {
            val formKey: String = obj.getOrNull("key", "String") { asString } ?: return null
            // Entries that are not objects are dropped rather than failing the form.
            val formFieldList = obj.getOrNull("fields", "JsonArray") { asJsonArray }
                ?.mapNotNull { it.convertOrNull("JsonObject") { asJsonObject } }
                ?: return null

            val questionData = obj.getOrNull("data", "JsonObject") { asJsonObject }
            val answerList = questionData?.let { data ->
                val answers = mutableMapOf<String, String>()
                for ((key, value) in data.entrySet()) {
                    answers.putIfNonNull(key, value.convertOrNull("String") { asString })
                }
                answers.map { Answer(it.key, it.value) }
            }

            // The form counts as submitted whenever data was a JSON object, even an empty one.
            return Form(
                messageId,
                formKey,
                formFieldList.mapNotNull { FormField.create(it, messageId, answerList) },
                answerList != null
            )
        }
    }
}

/**
 * Converts this element, logging and returning null when it doesn't have the expected type.
 */
private inline fun <T> JsonElement.convertOrNull(typeName: String, convert: JsonElement.() -> T): T? =
    try {
        convert()
    } catch (e: Exception) {
        // A JSON null is treated as absent, so only real type mismatches are logged.
        if (this !is JsonNull) {
            Logger.dev("Json parse expected : $typeName, actual: $this")
        }
        null
    }

/**
 * Reads [key] as [T]: primitives go through [convert], objects and arrays are cast directly.
 * Any failure is logged and yields null.
 */
private inline fun <reified T> JsonObject.getOrNull(
    key: String,
    typeName: String,
    convert: JsonElement.() -> T
): T? {
    if (!has(key)) return null
    return try {
        // The reified cast throws for a mismatched object or array, such as key holding an object,
        // and the catch turns this into null.
        when (val element = get(key)) {
            is JsonPrimitive -> element.convertOrNull(typeName, convert)
            is JsonObject, is JsonArray -> element as T
            else -> null
        }
    } catch (e: Exception) {
        Logger.d(e)
        null
    }
}
