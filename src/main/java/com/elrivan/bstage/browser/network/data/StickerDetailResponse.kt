/*
 * Describes one sticker pack: its images, name, plans, type and item list.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

/**
 * Only sort and hidden can change after construction, starting at 0 and false.
 */
@Keep
data class StickerDetailResponse(
    val aniMainImage: String,
    val items: List<StickerItemResponse>,
    val mainImage: String,
    val name: String,
    val servicePlans: String,
    val stickerId: String,
    val tabImage: String,
    val type: String,
    var sort: Int = 0,
	var hidden: Boolean = false,
)
