/*
 * Holds one home entry read from network data; items nests more entries of this same type, so an
 * entry can carry its own child list, or null.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

import com.elrivan.bstage.browser.ui.main.model.MainViewItem

/**
 * Only propertyType, ad, adId and useExternalBrowser have defaults, with propertyType falling back
 * to ALL.
 */
@Keep
data class HomeItemResponseData(
    val desc: HomeTextResponseData,
    val images: HomeImagesResponseData,
    val stageId: String,
    val title: HomeTextResponseData,
    val url: String,
    val isRandom: Boolean,
    val viewType: String,
    val thumbnailRatio: String,
    val propertyType: MainViewItem.PropertyType? = MainViewItem.PropertyType.ALL,
    val ad: Boolean = false,
    val adId: String? = null,
    val useExternalBrowser: Boolean = false,
    val items: List<HomeItemResponseData>?
)
