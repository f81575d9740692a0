package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

/** One page of questions; nextId is null on the last page. */
@Keep
data class AskAnythingQuestionResponseSliceResponse(
    val items: List<AskAnythingQuestionResponse>?,
    val nextId: String?,
    val isLast: Boolean = true,
)
