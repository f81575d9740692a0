package com.sendbird.android.message

/**
 * Defines the message status of a broadcast notification.
 */
public enum class NotificationMessageStatus(public val value: String) {
    NONE("NONE"),

    /**
     * Indicates that the message is sent.
     */
    SENT("SENT"),

    /**
     * Indicates that the message is read.
     */
    READ("READ");

    /**
     * Matching ignores case; unknown values map to SENT, not NONE.
     */
    public companion object {
        // unknown values fall back to SENT
        internal fun from(value: String): NotificationMessageStatus =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: SENT
    }
}
