/*
 * Immutable pair of a video id and its token string, marked Keep.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
data class CircleRoomVodDRMData(
    val videoId: String,
    val token: String
)
