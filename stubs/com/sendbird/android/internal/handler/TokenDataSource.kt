// Stand-in for Sendbird Chat's change-log token source (not served): a sync resumes from the
// last token, or from a timestamp when there is none.
package com.sendbird.android.internal.handler

import com.sendbird.android.internal.utils.Either

interface TokenDataSource {
    val token: String?
    val defaultTimestamp: Long?
    fun invalidateToken()
}

/** The token when there is one, else the default timestamp, else null. */
fun TokenDataSource.getTokenOrTs(): Either<String, Long>? {
    token?.takeIf { it.isNotEmpty() }?.let { return Either.Left(it) }
    return defaultTimestamp?.let { Either.Right(it) }
}

@JvmName("getTokenOrTsOf")
fun getTokenOrTs(source: TokenDataSource): Either<String, Long>? = source.getTokenOrTs()
