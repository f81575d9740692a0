package com.sendbird.android.message

/**
 * Represents the review status of a message.
 *
 */
enum class MessageReviewStatus(val value: String) {

    /**
     * The status of a message currently under review.
     */
    IN_REVIEW("InReview"),

    /**
     * The status of a message that was approved.
     */
    APPROVED("Approved");

    companion object {
        /**
         * Ignores case, so "approved" maps to APPROVED; unrecognized keys give null.
         */
        internal fun from(key: String): MessageReviewStatus? {
            return values().firstOrNull { it.value.equals(key, ignoreCase = true) }
        }
    }
}
