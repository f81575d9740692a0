/*
 * Models a session-selection reply: a nullable options list, each entry an email, session type and
 * optional code-and-state pair.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
data class EnterpriseSelectSessionResponseData(
    val options: List<Option>?,
    val sameUser: Boolean,
) {
    @Keep
    data class Option(
        val email: String,
        val mnetLoginRequest: MnetLoginRequest?,
        val sessionType: String,
    )

    @Keep
    data class MnetLoginRequest(
        val code: String,
        val state: String,
    )
}
