package com.elrivan.bstage.browser.network.data

import com.google.gson.annotations.SerializedName as b_2
import androidx.annotation.Keep

/**
 * Every field is nullable, so check endpoint and key before use.
 */
@Keep
data class CircleRoomPreviewResponse (
    @b_2(value = "endpoint", alternate = ["previewTransmissionEndpoint"]) var endpoint: String?,
    @b_2(value = "key", alternate = ["previewTransmissionKey"]) var key: String?,
    var liveEventId: String?,
    var enabledBanubaFilter: Boolean? = false
)
