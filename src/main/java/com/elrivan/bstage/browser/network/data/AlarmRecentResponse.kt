/*
 * Carries whether a new notification exists, plus the latest creation time as text.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
data class AlarmRecentResponse(
    val hasNewNotification: Boolean,
    val recentCreatedAt: String,
)
