package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

/**
 * Room Live IVS Reception Response
 *
 * @property playbackUrl URL
 */
@Keep
data class RoomLiveIVSReceptionResponse(
    val id: String? = null,
    val status: String? = null,
    val platformType: String? = null,
    val token: String? = null,
    val playbackUrl: String? = null,
    val mute: List<String>? = null,
    val roomId: String? = null,
    val timeMetadataType: String? = null,
    val finishedCause: String? = null
)
