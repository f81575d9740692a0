/*
 * Holds a question and answer pair, both typed as Answer, with mutable fields for translated text.
 */
package com.elrivan.bstage.browser.ui.circle.data

import androidx.annotation.Keep

@Keep
data class AskMessageData(
    val question: Answer,
    val answer: Answer,
    var isMsgTranslate: Boolean = false,
    var msgTranslate: String? = ""
) {
    @Keep
    data class Answer(
        val message: String,
        val gradientImage: String,
        val user: User?
    )

    /**
     * All fields are nullable, so readers must handle a missing id, nickname or avatar.
     */
    @Keep
    data class User(
        val id: String?,
        val nickname: String?,
        val avatarImgPath: String?,
        val type: String?,
        val status: String?

    )
}
