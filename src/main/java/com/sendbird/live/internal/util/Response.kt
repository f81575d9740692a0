/*
 * A sealed result. Success carries a value and Failure carries a SendbirdException, and each
 * getter returns its payload or null for the other case.
 */
package com.sendbird.live.internal.util

import com.sendbird.webrtc.SendbirdException

internal sealed class Response<out T> {
    data class Success<out T>(val value: T) : Response<T>() {
        override fun toString(): String = "Response.Success(value: $value)"
    }

    /**
     * Because it extends Response<Nothing> and T is covariant, one Failure fits any Response<T>.
     */
    data class Failure(val e: SendbirdException) : Response<Nothing>() {
        override fun toString(): String = "Response.Failure(e: $e)"
    }

    fun getSuccess(): T? = (this as? Success)?.value
    fun getFailure(): SendbirdException? = (this as? Failure)?.e
}
