package com.sendbird.android.message

/**
 * Answer to every form field.
 */
data class Answer(
    /**
     * Id of the form field for which the answer is intended.
     */
    val formFieldKey: String,
    /**
     * Answer to the form field, stored in string format.
     */
    val value: String
)
