/*
 * Immutable holder for an application id, user id and session token.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
data class CircleSendbirdInitResponseData(
    val applicationId: String,
    val userId: String,
    val sessionToken: String,
)
