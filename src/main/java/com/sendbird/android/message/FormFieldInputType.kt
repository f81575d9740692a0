/*
 * Maps form field input type strings to constants case-insensitively, and treats any unknown
 * string as TEXT.
 */
package com.sendbird.android.message

enum class FormFieldInputType(val value: String) {
    TEXT("text"),
    PHONE("phone"),
    EMAIL("email"),
    PASSWORD("password");

    companion object {
        fun from(inputType: String): FormFieldInputType {
            return values().firstOrNull { it.value.equals(inputType, ignoreCase = true) } ?: TEXT
        }

    }
}
