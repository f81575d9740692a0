/*
 * Carries two flags, banned and muted, reported for one user.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
data class CircleModerateUserResponseData(
    val banned: Boolean,
    val muted: Boolean
)
