/*
 * True when the code is a token-revoke error or equals 400302.
 */
@file:JvmName("SendbirdExceptionKt")

package com.sendbird.android.exception

internal fun SendbirdException.isClearUserDataErrorCode(): Boolean =
    SendbirdException.isTokenRevokeError(code) || code == 400302
