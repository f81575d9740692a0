/*
 * Describes a finished circle room with participant counts and optional timestamps.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
data class CircleFinishResponseData(
    val id: String,
    val mode: String,
    val participantCount: Int,
    val peakParticipantCount: Int,
    val status: String,
    val title: String,
    val roomCreatedAt: String?, // nullable
    val roomFinishedAt: String?, // nullable
)
