/*
 * Holds one home section: a list of entries, an optional category list, and display settings that
 * shape how the section is drawn.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

import com.elrivan.bstage.browser.ui.main.model.MainViewItem

/**
 * category is a var, so it can be replaced after parsing; the display settings are nullable with
 * defaults such as ROLL, ROUNDED and F1280X610, so readers must still handle null.
 */
@Keep
data class HomeResponseData(
    val isRandom: Boolean,
    val items: List<HomeItemResponseData>?,
    var category: List<HomeItemResponseData>?,
    val limit: Int,
    val title: HomeTextResponseData,
    val type: String,
    val propertyType: MainViewItem.PropertyType? = MainViewItem.PropertyType.ALL,
    val viewType: MainViewItem.ViewType? = MainViewItem.ViewType.ROLL,
    val imageViewType: String? = "F1280X610",
    val withPadding: Boolean? = true,
    val radiusType: MainViewItem.RadiusType? = MainViewItem.RadiusType.ROUNDED,
    val showSectionTitle: Boolean? = true,
)
