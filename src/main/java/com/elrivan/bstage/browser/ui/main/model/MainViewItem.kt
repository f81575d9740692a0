/*
 * Holds one home-screen section's display settings together with its item and category lists. It
 * is built either from a network response, filling missing optional settings with defaults, or by
 * copying another section's settings. Both list properties are mutable, so they can be replaced
 * after construction.
 */
package com.elrivan.bstage.browser.ui.main.model

import androidx.annotation.Keep

import com.elrivan.bstage.browser.network.data.HomeItemResponseData
import com.elrivan.bstage.browser.network.data.HomeResponseData
import com.bumptech.glide.c_2

import java.io.Serializable

@Keep
data class MainViewItem(
    val isRandom: Boolean,
    var items: List<MainItemViewItem>? = null,
    var category: List<MainItemViewItem>? = null,
    val limit: Int = 5,
    val title: String? = null,
    val titleEn: String? = null,
    val type: String? = null,
    val propertyType: PropertyType = PropertyType.ALL,
    val viewType: ViewType = ViewType.ROLL,
    val imageRatio: String? = null,
    val withPadding: Boolean = true,
    val radiusType: RadiusType = RadiusType.ROUNDED,
    var showSectionTitle: Boolean = false,
    var isBannerListFirst: Boolean = false,
    var isBannerListLast: Boolean = false,
    var pIndex: Int = -1
) : Serializable {

    @Keep
    enum class RadiusType {
        SQUARE,
        ROUNDED,
        FULL_ROUNDED
    }

    @Keep
    enum class PropertyType {
        ALL,
        TITLE_IMAGE,
        IMAGE,
    }

    @Keep
    enum class ViewType {
        ROLL,
        LIST,
    }

    /**
     * When the response has no showSectionTitle, this defaults to true, unlike the primary
     * constructor's false. When it has no image ratio, the fixed default string goes through
     * c_2.e.
     */
    constructor(item: HomeResponseData) : this(
        isRandom = item.isRandom,
        limit = item.limit,
        title = c_2.Y(item.title),
        titleEn = item.title.en,
        type = item.type,
        propertyType = item.propertyType ?: PropertyType.ALL,
        viewType = item.viewType ?: ViewType.ROLL,
        imageRatio = c_2.e(item.imageViewType ?: "R1280X610"),
        withPadding = item.withPadding ?: true,
        radiusType = item.radiusType ?: RadiusType.ROUNDED,
        showSectionTitle = item.showSectionTitle ?: true
    ) {
        // The lists are filled in the body because swapList is a member function and cannot be
        // called inside the this(...) delegation. A missing list therefore becomes empty rather
        // than null.
        items = swapList(item.items)
        category = swapList(item.category)
    }

    /**
     * The copy takes only the settings. Items, category, both banner flags and pIndex keep their
     * defaults of null, false and -1, so callers must set them again if needed.
     */
    constructor(item: MainViewItem) : this(
        isRandom = item.isRandom,
        limit = item.limit,
        title = item.title,
        titleEn = item.titleEn,
        type = item.type,
        propertyType = item.propertyType,
        viewType = item.viewType,
        imageRatio = item.imageRatio,
        withPadding = item.withPadding,
        radiusType = item.radiusType,
        showSectionTitle = item.showSectionTitle
    )

    // Maps response items to view items; a null list gives an empty one
    private fun swapList(list: List<HomeItemResponseData>?): List<MainItemViewItem> {
        val result = mutableListOf<MainItemViewItem>()
        list?.forEach {
            result.add(MainItemViewItem(item = it))
        }
        return result
    }
}
