/*
 * Holds exactly one of two values. The left and right accessors return the held value for the
 * matching side and null for the other, so Left(5).right is null.
 */
package com.sendbird.live.internal.util

internal sealed class Either<out A, out B> {
    data class Left<A>(val value: A) : Either<A, Nothing>() {
        override fun toString(): String = "Either.Left(value: $value)"
    }

    data class Right<B>(val value: B) : Either<Nothing, B>() {
        override fun toString(): String = "Either.Right(value: $value)"
    }

    val left: A? get() = (this as? Left)?.value
    val right: B? get() = (this as? Right)?.value
}
