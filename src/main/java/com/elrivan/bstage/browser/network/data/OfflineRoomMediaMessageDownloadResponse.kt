/*
 * Pairs a download URL with a message id, and either may be null.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
data class OfflineRoomMediaMessageDownloadResponse(
    var downloadUrl: String?,
    var offlineRoomMessageId: String?
)
