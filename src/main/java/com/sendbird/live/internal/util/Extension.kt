/*
 * Holds null-tolerant arithmetic, log level and exception conversion between the chat and live
 * SDKs, timing helpers, and multipart upload building. Null handling differs by operation: times
 * propagates null, and minus and max read it as zero. Plus gives null only when both sides are
 * null, and divide keeps the dividend for a null or zero divisor.
 */
package com.sendbird.live.internal.util

import com.google.gson.Gson
import com.sendbird.android.exception.SendbirdException
import com.sendbird.live.internal.command.live.FixedLengthMultipartRequestBody
import okhttp3.Headers
import okhttp3.Headers.Companion.headersOf
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.math.BigInteger
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

/**
 * Any null operand makes the result null, e.g. 3 safeTimes null is null; there is no overflow
 * check.
 */
internal infix fun Int?.safeTimes(other: Int?): Int? = if (this == null || other == null) null else this * other
internal infix fun Double?.safeTimes(other: Int?): Double? = if (this == null || other == null) null else this * other
internal infix fun Long?.safeTimes(other: Int?): Long? = if (this == null || other == null) null else this * other
/**
 * Nulls count as zero, so the result is never null: null safeMinus 4L is -4.
 */
internal infix fun Long?.safeMinus(other: Long?): Long = (this ?: 0L) - (other ?: 0L)
internal infix fun BigInteger?.safeMinus(other: BigInteger?): BigInteger = (this ?: BigInteger.ZERO) - (other ?: BigInteger.ZERO)

internal infix fun  Int?.safeMinus(other: Int?):  Int =  ( this ?: 0) - ( other ?: 0)
/**
 * A null or zero divisor returns the dividend unchanged instead of throwing, e.g. 10 safeDivide 0
 * is 10; otherwise integer division truncates, so 7 safeDivide 2 is 3.
 */
internal infix fun Int?.safeDivide(other: Int?): Int? {
    if (this == null) return null
    if (other == 0 || other == null) return this
    return this / other
}
internal infix fun Long?.safeDivide(other: Int?): Long? {
    if (this == null) return null
    if (other == 0 || other == null) return this
    return this / other
}
internal infix fun Double?.safeDivide(other: Int?): Double? {
    if (this == null) return null
    if (other == 0 || other == null) return this
    return this / other
}

/**
 * Nulls count as zero, so null safeMax -5 is 0, not -5.
 */
internal infix fun  Int?.safeMax(other: Int?): Int = maxOf(this ?: 0, other ?: 0)
internal infix fun Long?.safeMax(other: Long?): Long = maxOf(this ?: 0L, other ?: 0L)
internal infix fun Double?.safeMax(other: Double?): Double = maxOf(this ?: 0.toDouble(), other ?: 0.toDouble())
internal infix fun BigInteger?.safeMax(other: BigInteger?): BigInteger = maxOf(this ?: BigInteger.ZERO, other ?: BigInteger.ZERO)

/**
 * Null only when both sides are null; a single null side counts as zero, so null safePlus 3 is 3.
 */
internal infix fun Int?.safePlus(other: Int?): Int? {
    if (this == null && other == null) return null
    return (this ?: 0) + (other ?: 0)
}

internal infix fun Double?.safeDivide(other: Long?): Double? {
    if (this == null) return null
    if (other == 0L || other == null) return this
    return this / other
}
internal infix fun Long?.safePlus(other: Long?): Long? {
    if (this == null && other == null) return null
    return (this ?: 0L) + (other ?: 0L)
}
internal infix fun Double?.safePlus(other: Double?): Double? {
    if (this == null && other == null) return null
    return (this ?: 0.0) + (other ?: 0.0)
}
internal infix fun BigInteger?.safePlus(other: BigInteger?): BigInteger? {
    if (this == null && other == null) return null
    return (this ?: BigInteger.ZERO) + (other ?: BigInteger.ZERO)
}

/**
 * With no mime type given, the type is read from a connection opened on the file's URL, whose
 * stream is then closed. An IOException is rethrown as a SendbirdException with code 800220, and a
 * StringIndexOutOfBoundsException falls back to application/octet-stream. A non-empty argument is
 * returned as is.
 */
@Throws(SendbirdException::class)
internal fun File.checkMimeType(mimeType: String?): String {
    return try {
        if (mimeType.isNullOrEmpty()) {
            val connection = toURI().toURL().openConnection()
            connection.contentType.also {
                connection.getInputStream().close()
            }
        } else mimeType
    } catch (e: IOException) {
        throw SendbirdException(e, 800220)
    } catch (e: StringIndexOutOfBoundsException) {
        "application/octet-stream"
    }
}


internal fun com.sendbird.webrtc.internal.util.LogLevel.convertChatLoggerLevel(): com.sendbird.android.LogLevel {
    return when (this) {
        com.sendbird.webrtc.internal.util.LogLevel.NONE -> com.sendbird.android.LogLevel.NONE
        com.sendbird.webrtc.internal.util.LogLevel.ERROR -> com.sendbird.android.LogLevel.ERROR
        com.sendbird.webrtc.internal.util.LogLevel.WARNING -> com.sendbird.android.LogLevel.WARN
        com.sendbird.webrtc.internal.util.LogLevel.INFO -> com.sendbird.android.LogLevel.INFO
        com.sendbird.webrtc.internal.util.LogLevel.DEBUG -> com.sendbird.android.LogLevel.DEBUG
        com.sendbird.webrtc.internal.util.LogLevel.VERBOSE -> com.sendbird.android.LogLevel.VERBOSE
    }
}

/**
 * Null stays null; otherwise the code and message are carried into the webrtc SDK's exception
 * type.
 */
internal fun SendbirdException?.convertLiveException(): com.sendbird.webrtc.SendbirdException? {
    this ?: return null
    return com.sendbird.webrtc.SendbirdException.getSendBirdExceptionWithMessage(code, message)
}

/**
 * An open interval is measured up to now; started 1000 and ended 4000 gives 3000, and a null start
 * gives 0 whatever the end.
 */
internal fun getDuration(startedAt: Long?, endedAt: Long?) =
    when {
        startedAt != null && endedAt == null -> System.currentTimeMillis() - startedAt
        startedAt != null && endedAt != null -> endedAt - startedAt
        else -> 0L
    }

/**
 * Runs the given action.
 * @param delay Amount of time, milliseconds wait for executing the [action]
 */
internal fun runDelayed(delay: Long, action: () -> Unit) {
    // Each call makes its own Timer, which cancels itself before running the action so its thread
    // ends after the single run; the action runs on that timer thread.
    val timer = Timer()
    timer.schedule(object : TimerTask() {
        override fun run() {
            timer.cancel()
            action.invoke()
        }
    }, delay)
}

internal fun File.toRequestBody(
    payload: String,
    fieldFilename: String,
    requestId: String? = null,
    progressHandler: com.sendbird.live.internal.command.live.ProgressHandler? = null,
): RequestBody {
    // Headers and bodies are parallel lists, so the header and body at the same index form one
    // part, in insertion order.
    val headers = ArrayList<Headers>()
    val bodies = ArrayList<RequestBody>()
    // Passing null forces the type to be detected from the file itself.
    val mediaType = this.checkMimeType(null)
    val contentType = mediaType.toMediaTypeOrNull()
    val boundary = UUID.randomUUID().toString()
    // Each top-level payload field becomes a text/plain form part; the cast requires every value
    // to be a JSON string.
    Gson().fromJson(payload, HashMap::class.java).forEach { (key, value) ->
        headers.add(headersOf("Content-Disposition", "form-data; name=\"$key\""))
        bodies.add((value as String).toRequestBody("text/plain".toMediaTypeOrNull()))
    }
    headers.add(
        headersOf(
            "Content-Disposition", "form-data; name=\"$fieldFilename\"; filename=\"${boundary.urlEncodeUtf8()}\"",
            "Content-Transfer-Encoding", "binary"
        )
    )
    // The file part is added last, after all payload fields.
    bodies.add(asRequestBody(contentType))

    return FixedLengthMultipartRequestBody(headers, bodies, requestId, progressHandler)
}

/**
 * Returns null rather than throwing if UTF-8 is reported unsupported.
 */
internal fun String.urlEncodeUTF8(): String? {
    return try {
        URLEncoder.encode(this, "UTF-8")
    } catch (ex: UnsupportedEncodingException) {
        null
    }
}
