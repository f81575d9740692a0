package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

import java.util.ArrayList

/**
 * Splash ad API response
 */
@Keep
data class SplashAdDataResponse(
    val exposedMillis: Long? = 0L,
    val items: ArrayList<SplashAdItemDataResponse>? = null,
    val random: Boolean = false
)
