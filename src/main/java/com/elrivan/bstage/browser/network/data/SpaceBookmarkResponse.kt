package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

/**
 * Space Bookmark Response
 *
 * @property items Bookmark Items
 */
@Keep
data class SpaceBookmarkResponse(
    val items: List<Item>
) {
    /**
     * Bookmark Data Item
     *
     * @property faviconImgPath Favicon Image Path
     * @property id Bookmark ID
     * @property defaultDomain Default Domain
     * @property url URL
     * @property joinedAt Joined At
     * @property title Space Title
     */
    @Keep
    data class Item(
        val faviconImgPath: String,
        val id: String,
        val defaultDomain: String?,
        val url: String?,
        val joinedAt: String,
        val title: String
    )
}
