/*
 * Holds one record of seven required strings: ids, device details, token and timestamps.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
data class PushConnectResponseData(
    val createdAt: String,
    val deviceId: String,
    val deviceInfo: String,
    val id: String,
    val token: String,
    val updatedAt: String,
    val userId: String
)
