/*
 * Defines the SDK's exception type, which carries a numeric code from SendbirdError next to its
 * message. The companion factories look up the message text through SendbirdError.getErrorString
 * and can merge it with a caller-supplied detail.
 */
package com.sendbird.webrtc

class SendbirdException : Exception {
    /**
     * Stays 0 when the message-only constructor is used.
     */
    var code = 0

    internal constructor(message: String) : super(message)

    internal constructor(message: String, code: Int) : super(message) {
        this.code = code
    }

    /**
     * Uses the cause's message, which may be null, and keeps the cause for the stack trace.
     */
    internal constructor(cause: Throwable, code: Int) : super(cause.message, cause) {
        this.code = code
    }

    companion object {
        @JvmStatic
        internal fun getSendBirdException(errorCode: Int): SendbirdException {
            return SendbirdException(SendbirdError.getErrorString(errorCode), errorCode)
        }

        /**
         * The code is always INVALID_PARAMETER_VALUE, and the argument is used only as the name
         * inside the message.
         */
        @JvmStatic
        internal fun getSendBirdException(invalidParameter: String): SendbirdException {
            return SendbirdException(SendbirdError.getErrorString(SendbirdError.INVALID_PARAMETER_VALUE, invalidParameter), SendbirdError.INVALID_PARAMETER_VALUE)
        }

        /**
         * Returns a plain RuntimeException with a fixed text and no code.
         */
        @JvmStatic
        internal fun getInitRuntimeException(): RuntimeException {
            return RuntimeException("SendBird instance not initialized.")
        }

        @JvmStatic
        internal fun getSendBirdExceptionWithMessage(errorCode: Int, message: String?): SendbirdException {
            var t = SendbirdError.getErrorString(errorCode)
            // Null or empty message keeps the mapped text. Empty mapped text uses the message.
            // Otherwise the two are joined, e.g. ERR_REQUEST_FAILED with "timeout" gives "The http
            // request failed. (timeout)", while 400100 with "bad" gives "bad".
            t = if (message.isNullOrEmpty()) t else (if (t.isEmpty()) message else "$t ($message)")
            return SendbirdException(t, errorCode)
        }
    }
}
