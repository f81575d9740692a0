package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

/** Question counts of the running ask-anything session and whether a new one may start. */
@Keep
data class AskAnythingQuestionCountResponse(
    val status: String?,
    val creatable: Boolean?,
    val questionFinishAt: String?,
    val totalQuestionedCount: Long? = 0,
    val myQuestion: AskAnythingQuestionResponse? = null,
)
