/*
 * Adds Kotlin values to Gson JsonObjects, skipping nulls and unsupported types instead of failing.
 * The addIf variants only check a condition and then defer to addIfNonNull. That function
 * dispatches on type and recurses through toJsonArray and toJsonObject for collections and maps.
 */
package com.sendbird.live.internal.util

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * The predicate runs first; when it is false the value is never inspected.
 */
internal inline fun JsonObject.addIf(key: String, value: Any?, predicate: () -> Boolean) {
    if (predicate()) addIfNonNull(key, value)
}

internal inline fun JsonObject.addIfNotNull(key: String, value: Any?) {
    if (value != null) addIfNonNull(key, value)
}

internal inline fun JsonObject.addIfNotEmpty(key: String, value: String?) {
    if (value != null && value.isNotEmpty()) addIfNonNull(key, value)
}

internal inline fun JsonObject.addIfNotEmpty(key: String, value: Collection<*>?) {
    if (value != null && value.isNotEmpty()) addIfNonNull(key, value)
}

internal inline fun JsonObject.addIfNotEmpty(key: String, value: Map<*, *>?) {
    if (value != null && value.isNotEmpty()) addIfNonNull(key, value)
}

/**
 * Only Char, String, Number and Boolean are written; null, collections, maps and JsonElements add
 * nothing.
 */
internal inline fun JsonObject.addNullable(key: String, value: Any?) {
    return when (value) {
        is Char -> add(key, JsonPrimitive(value))
        is String -> addProperty(key, value)
        is Number -> addProperty(key, value)
        is Boolean -> addProperty(key, value)
        else -> Unit
    }
}

internal inline fun JsonObject.addIfNonNull(key: String, value: Any?) {
    when (value) {
        is Char -> add(key, JsonPrimitive(value))
        is String -> addProperty(key, value)
        is Number -> addProperty(key, value)
        is Boolean -> addProperty(key, value)
        is Collection<*> -> add(key, value.toJsonArray())
        is Map<*, *> -> add(key, value.toJsonObject())
        is JsonElement -> add(key, value)
        else -> Unit
    }
}

/**
 * Elements outside the listed types are dropped, including nulls, nested collections and maps, so
 * listOf(1, null, "a") gives [1,"a"].
 */
internal fun Collection<*>.toJsonArray(): JsonArray {
    val jsonArray = JsonArray()
    forEach {
        when (it) {
            is Char -> jsonArray.add(JsonPrimitive(it))
            is String -> jsonArray.add(it)
            is Number -> jsonArray.add(it)
            is Boolean -> jsonArray.add(it)
            is JsonElement -> jsonArray.add(it)
        }
    }
    return jsonArray
}

/**
 * Keys come from toString and values go through addIfNonNull, so nested maps and collections are
 * converted and null values are left out.
 */
internal fun Map<*, *>.toJsonObject(): JsonObject {
    val jsonObject = JsonObject()
    forEach {
        jsonObject.addIfNonNull(it.key.toString(), it.value)
    }
    return jsonObject
}

/**
 * Builds a new Gson on every read; the result is the serialized empty object.
 */
internal val emptyJson: String
    get() = Gson().toJson(JsonObject())
