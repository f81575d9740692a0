// Stand-in for Sendbird Chat's exceptions (com.sendbird.sdk:sendbird-chat, not served).
package com.sendbird.android.exception

open class SendbirdException @JvmOverloads constructor(message: String?, val code: Int = 0) : Exception(message) {
    constructor(cause: Throwable) : this(cause.message ?: cause.toString(), if (cause is SendbirdException) cause.code else 800220)
    constructor(cause: Throwable, code: Int) : this(cause.message ?: cause.toString(), code) { initCause(cause) }
    constructor(message: String?, cause: Throwable?, code: Int) : this(message, code) { if (cause != null) initCause(cause) }

    val isSessionExpirationError: Boolean get() = isSessionExpirationError(code)
    val isTokenRevokeError: Boolean get() = isTokenRevokeError(code)

    override fun toString(): String = "SendbirdException{code=$code, message=$message}"

    companion object {
        @JvmStatic fun isSessionExpirationError(code: Int) = code == 400309 || code == 400310
        @JvmStatic fun isTokenRevokeError(code: Int) = code == 400310 || code == 400303
        @JvmStatic fun isSessionRelatedError(code: Int) = code in 400300..400310
        @JvmStatic fun isClearUserDataErrorCode(code: Int) = code == 400300 || code == 400310
    }
}

class SendbirdInvalidArgumentsException(message: String?) : SendbirdException(message, 800110)

class SendbirdConnectionRequiredException(message: String?) : SendbirdException(message, 800101)

class SendbirdNotSupportedException(message: String?) : SendbirdException(message, 800111)
