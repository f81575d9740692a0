/*
 * Wraps a mutable ArrayList of background preset image entries as one response.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
data class OfflineRoomBackgroundParentResponseData(
    val backgroundPresetImages: ArrayList<OfflineRoomBackgroundResponseData>
)
