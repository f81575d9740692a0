/*
 * Holds one search result for display, built either field by field or from a network response
 * item.
 */
package com.elrivan.bstage.browser.ui.search.model

import androidx.annotation.Keep

import com.elrivan.bstage.browser.network.data.SearchResponseDataItem

@Keep
data class SearchViewItem(val domain: String,
                          val faviconImgPath: String?,
                          val ogTagImgPath: String?,
                          val spaceId: String,
                          val title: String,
                          val description: String?) {
    constructor(item: SearchResponseDataItem) : this(
        domain = "https://${item.domain}",
        faviconImgPath = item.faviconImgPath,
        ogTagImgPath = item.ogTagImgPath,
        spaceId = item.spaceId,
        title = item.title,
        description = item.description
    )
}
