/*
 * Models one field of a form attached to a message, built from JSON, holding both the answer
 * already stored and a temporary answer still being edited. create returns null when key, title or
 * required is missing or unreadable, and takes the first answer whose form field key matches.
 * isSubmittable combines the optional regex check in isValid with the required flag.
 */
package com.sendbird.android.message

import com.sendbird.android.internal.log.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.util.regex.PatternSyntaxException

public data class FormField internal constructor(
    val messageId: Long,
    val key: String,
    val title: String,
    val inputType: FormFieldInputType,
    val regex: String? = null,
    val placeholder: String? = null,
    val required: Boolean,
    val answer: Answer? = null
) {
    /**
     * Declared in the class body, so it is left out of the generated equals, hashCode, copy and
     * toString.
     */
    var temporaryAnswer: Answer? = null

    public val isSubmittable: Boolean
        get() {
            // A temporary answer whose value fails the regex blocks submission; a null temporary
            // answer or value skips this check.
            if (temporaryAnswer?.value?.let { isValid(it) } == false) {
                return false
            }

            // With required false this is true even with no temporary answer; with required true a
            // temporary answer must be set.
            return !required || temporaryAnswer != null
        }

    public fun isValid(value: String): Boolean {
        val pattern = regex ?: return true
        return try {
            Regex(pattern).matches(value)
        } catch (ignored: PatternSyntaxException) {
            true
        }
    }

    public companion object {
        internal fun create(
            json: JsonObject,
            messageId: Long,
            answers: List<Answer>?
        ): FormField? {
            val key = json.parseField("key", "String") { asString } ?: return null
            val title = json.parseField("title", "String") { asString } ?: return null
            val required = json.parseField("required", "Boolean") { asBoolean } ?: return null
            val inputType = json.parseField("input_type", "String") { asString }
                .let { FormFieldInputType.from(it ?: "") }
            val regex = json.parseField("regex", "String") { asString }
            val placeholder = json.parseField("placeholder", "String") { asString }
            val answer = answers?.firstOrNull { it.formFieldKey == key }

            return FormField(messageId, key, title, inputType, regex, placeholder, required, answer)
        }

        private inline fun <T : Any> JsonObject.parseField(
            name: String,
            typeName: String,
            content: JsonElement.() -> T
        ): T? {
            if (!has(name)) return null
            return try {
                // Only primitives are read; objects and arrays throw into the outer catch, which
                // logs and returns null, and JSON null falls to the else branch.
                when (get(name)) {
                    is JsonPrimitive -> {
                        val element: JsonElement = get(name)
                        try {
                            element.content()
                        } catch (e: Exception) {
                            if (element !is JsonNull) {
                                Logger.dev("Json parse expected : $typeName, actual: $element")
                            }
                            null
                        }
                    }
                    // objects and arrays can't be read as the expected value type
                    is JsonObject -> throw ClassCastException()
                    is JsonArray -> throw ClassCastException()
                    else -> null
                }
            } catch (e: Exception) {
                Logger.d(e)
                null
            }
        }
    }
}
