/*
 * Holds one background entry whose selection and album flags start false and can change.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
data class OfflineRoomBackgroundResponseData(
    val id: String,
    val displayIndex: String,
    var backgroundImage: String,
    var isSelected: Boolean = false,
    var isAlbum: Boolean = false
)
