/*
 * Holds one Ask Anything session summary with question and answer counts; if the constructor omits
 * them, status defaults to FINISHED and both counts to 0.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
data class AskAnythingStarUserSummaryResponse(
    val id: String?,
    var title: String?,
    var imagePath: String?,
    var status: String? = "FINISHED",
    var questionFinishAt: String?,
    var totalQuestionedCount: Long? = 0,
    var totalAnsweredCount: Long? = 0,
    var questionTimeInMinutes: String?,
)
