/*
 * Holds preview-transmission connection data; Gson's SerializedName fills endpoint and key from
 * either their own JSON names or the previewTransmission-prefixed alternates.
 */
package com.elrivan.bstage.browser.network.data

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class CircleRoomPreviewResponse (
    @SerializedName(value = "endpoint", alternate = ["previewTransmissionEndpoint"]) var endpoint: String?,
    @SerializedName(value = "key", alternate = ["previewTransmissionKey"]) var key: String?,
    var liveEventId: String?,
    var enabledBanubaFilter: Boolean? = false
)
