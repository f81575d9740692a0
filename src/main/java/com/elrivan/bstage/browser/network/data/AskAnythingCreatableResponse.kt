package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

/** Whether an ask-anything session may start, and the latest session when there is one. */
@Keep
data class AskAnythingCreatableResponse(
    val creatable: Boolean?,
    val status: String?,
    val questionFinishAt: String?,
    val totalQuestionedCount: Long? = 0,
    val myQuestion: AskAnythingQuestionResponse? = null,
    val latestAskAnything: AskAnythingStarUserSummaryResponse? = null,
)
