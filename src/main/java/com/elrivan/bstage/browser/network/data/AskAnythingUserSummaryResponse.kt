/*
 * Summarizes an Ask Anything session for a user and nests that user's own question, which may be
 * null.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
data class AskAnythingUserSummaryResponse(
    val id: String?,
    val title: String?,
    val imagePath: String?,
    val status: String?,
    val questionFinishAt: String?,
    val questionTimeInMinutes: String?,
    val myQuestion: AskAnythingQuestionResponse?
)
