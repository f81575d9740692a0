package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

/** One question of an ask-anything session, with its answer once given. */
@Keep
data class AskAnythingQuestionResponse(
    val id: String?,
    val questionMessage: String?,
    var answerMessage: String?,
    val questionUser: AskAnythingUserResponse?,
    val gradientImage: String?,
    val enabledBanubaFilter: Boolean? = false,
    val status: String? = null,
    val createdAt: String? = null,
    var selected: Boolean? = false,
)
