package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

/** A question row of the host's list: the question, whether the host picked it, and the paging cursor. */
@Keep
data class AskAnythingQuestionUserInteractionResponse(
    val id: String?,
    val question: AskAnythingQuestionResponse?,
    var selected: Boolean? = false,
    /** Paging: the pivot after which the next page starts (null on the last page). */
    val cursor: String? = null,
)
