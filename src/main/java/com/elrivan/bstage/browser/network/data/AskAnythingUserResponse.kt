/*
 * Describes one Ask Anything participant; its blocked and muted flags are nullable, so they can be
 * unknown.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
data class AskAnythingUserResponse(
    val id: String?,
    val nickname: String?,
    val avatarImgPath: String?,
    val type: String?,
    val blocked: Boolean?,
    val muted: Boolean?,
    val status: String?
)
