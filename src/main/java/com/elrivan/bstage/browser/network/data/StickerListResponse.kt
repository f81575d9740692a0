/*
 * Groups the visible and hidden sticker packs with a flag for showing the store.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
data class StickerListResponse(
    val hiddenItems: List<StickerDetailResponse>,
    val items: List<StickerDetailResponse>,
    val showStore: Boolean
)
