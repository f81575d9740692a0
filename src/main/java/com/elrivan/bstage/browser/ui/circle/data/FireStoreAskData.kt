/*
 * Holds one ask record with an id, title, optional status strings, start and finish times and an
 * optional answer. Every field has a default, so Kotlin also generates no-argument constructors.
 */
package com.elrivan.bstage.browser.ui.circle.data

import androidx.annotation.Keep
import java.util.Date

@Keep
data class FireStoreAskData(
    val id: String = "",
    val title: String = "",
    val status: String? = null,
    val actionStatus: String? = null,
    val startedAt: Date? = null,
    val finishedAt: Date? = null,
    val answer: Answer? = null
) {
    @Keep
    data class Answer(
        val answerId: String = "",
        val questionMessage: String = "",
        val answerMessage: String = "",
        val selectedUserId: String = "",
        val gradientImage: String = ""
    )
}
