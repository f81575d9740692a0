// Stand-in for Sendbird Chat's message enums (not served).
package com.sendbird.android.message

enum class SendingStatus(val value: String) {
    NONE("none"), PENDING("pending"), FAILED("failed"), SUCCEEDED("succeeded"), CANCELED("canceled"), SCHEDULED("scheduled");

    /** Whether a message in this state came from the server (not a local pending or failed one). */
    val isFromServer: Boolean get() = this == SUCCEEDED || this == NONE || this == SCHEDULED
}

enum class ReplyType(val value: String) { NONE("none"), ALL("all"), ONLY_REPLY_TO_CHANNEL("only_reply_to_channel") }
