/*
 * Pairs two non-nullable strings, thumbnail and favicon, in one value object kept from shrinking.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
data class HomeImagesResponseData(
    val thumbnail: String,
    val favicon: String,
)
