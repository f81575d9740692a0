package com.sendbird.android.message

/**
 * Represents a feedback rating.
 *
 */
sealed class FeedbackRating {
    internal abstract val value: String

    /**
     * Rating for a good response.
     */
    object Good : FeedbackRating() {
        override val value: String = "good"
    }

    /**
     * Rating for a bad response.
     */
    object Bad : FeedbackRating() {
        override val value: String = "bad"
    }

    companion object {
        /**
         * Matches the wire value exactly and case-sensitively; any other string maps to null.
         */
        internal fun from(value: String): FeedbackRating? {
            return when (value) {
                Good.value -> Good
                Bad.value -> Bad
                else -> null
            }
        }
    }
}
