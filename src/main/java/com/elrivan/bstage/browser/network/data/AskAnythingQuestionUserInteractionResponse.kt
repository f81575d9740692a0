package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

/** A question row of the host's list: the question and whether the host picked it. */
@Keep
data class AskAnythingQuestionUserInteractionResponse(
    val id: String?,
    val question: AskAnythingQuestionResponse?,
    var selected: Boolean? = false,
)
