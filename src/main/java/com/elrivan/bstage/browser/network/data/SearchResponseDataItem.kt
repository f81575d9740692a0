package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

/**
 * Search Response Data Item
 *
 *
 * @property domain Domain
 * @property faviconImgPath Favicon Image Path
 * @property ogTagImgPath Ogtag Image Path
 * @property spaceId Space ID
 * @property title Space title
 * @property description Space Description
 */
@Keep
data class SearchResponseDataItem(
    val domain: String,
    val faviconImgPath: String,
    val ogTagImgPath: String?,
    val spaceId: String,
    val title: String,
    val description: String?
)
