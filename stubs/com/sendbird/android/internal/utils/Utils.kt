// Stand-in for Sendbird Chat's internal helpers (not served): results, JSON and string helpers
// that the SDK copy calls.
package com.sendbird.android.internal.utils

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sendbird.android.exception.SendbirdException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.net.URLEncoder
import java.util.UUID

sealed class Response<out T> {
    class Success<T>(val value: T) : Response<T>()
    class Failure(val e: SendbirdException, val fromFallbackApi: Boolean = false) : Response<Nothing>()
}

sealed class Either<out L, out R> {
    class Left<L>(val value: L) : Either<L, Nothing>()
    class Right<R>(val value: R) : Either<Nothing, R>()
}

private val gson = Gson()

fun JsonObject.addIfNonNull(key: String, value: Any?) {
    when (value) {
        null -> {}
        is JsonElement -> add(key, value)
        is String -> addProperty(key, value)
        is Number -> addProperty(key, value)
        is Boolean -> addProperty(key, value)
        is Char -> addProperty(key, value)
        else -> add(key, gson.toJsonTree(value))
    }
}

fun JsonObject.addIfNotEmpty(key: String, value: Collection<*>?) {
    if (value.isNullOrEmpty()) return
    add(key, JsonArray().also { a -> value.forEach { v -> a.add(if (v is JsonElement) v else gson.toJsonTree(v)) } })
}

fun JsonObject.addIfNotEmpty(key: String, value: Map<*, *>?) {
    if (value.isNullOrEmpty()) return
    add(key, gson.toJsonTree(value))
}

fun <K, V> MutableMap<K, V>.putIfNonNull(key: K, value: V?) { if (value != null) put(key, value) }

fun JsonObject.toRequestBody(): RequestBody = toString().toRequestBody("application/json; charset=utf-8".toMediaType())

fun String.urlEncodeUtf8(): String = URLEncoder.encode(this, "UTF-8")

fun generateRequestId(): String = UUID.randomUUID().toString()

fun String.parseAsJsonObject(): JsonObject? = try { JsonParser.parseString(this).asJsonObject } catch (e: Exception) { null }

fun Collection<*>.toJsonArray(): JsonArray = JsonArray().also { a -> forEach { a.add(gson.toJsonTree(it)) } }

inline fun <reified T> Any?.asOrNull(): T? = this as? T

inline fun <reified T> JsonObject.getAsOrNull(key: String): T? = get(key)?.takeIf { !it.isJsonNull }?.let { it.convertOrNull<T>() }

inline fun <reified T> JsonObject.getOrNull(key: String): T? = getAsOrNull<T>(key)

inline fun <reified T> JsonElement.convertOrNull(): T? = try {
    when (T::class) {
        String::class -> asString as T
        Long::class -> asLong as T
        Int::class -> asInt as T
        Boolean::class -> asBoolean as T
        Double::class -> asDouble as T
        Float::class -> asFloat as T
        JsonObject::class -> asJsonObject as T
        JsonArray::class -> asJsonArray as T
        JsonPrimitive::class -> asJsonPrimitive as T
        JsonElement::class -> this as T
        else -> null
    }
} catch (e: Exception) { null }

private val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())

/** Runs block with the receiver on the main thread (the SDK's default thread option). */
fun <T : Any> T.runOnThreadOption(block: (T) -> Unit) {
    // This stub always runs the block on the main looper, posting it when called from another
    // thread. Sendbird Chat instead delivers callbacks by the thread option set in
    // SendbirdChat.Options, of which the main thread is only the default.
    if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) block(this) else mainHandler.post { block(this) }
}

/** The same, with the target given first (the form the SDK's callers use). */
@JvmName("runOnThreadOptionFor")
fun <T : Any> runOnThreadOption(target: T?, block: (T) -> Unit) { target?.runOnThreadOption(block) }
