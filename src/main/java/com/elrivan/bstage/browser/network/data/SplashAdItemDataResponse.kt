package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

/**
 * Splash ad item response
 */
@Keep
data class SplashAdItemDataResponse(
    val url: String?,
    val ad: Boolean = false,
    val adId: String?
)
