/*
 * Holds one home-screen entry for display, built either directly with defaults or from a
 * HomeItemResponseData. The secondary constructor copies the response fields, passing description,
 * title and thumbnail ratio through c_2 helpers. It then fills items by converting the nested
 * responses recursively.
 */
package com.elrivan.bstage.browser.ui.main.model

import androidx.annotation.Keep

import com.elrivan.bstage.browser.network.data.HomeItemResponseData
import com.bumptech.glide.c_2

import app.util.AppUtils

@Keep
data class MainItemViewItem(
    val desc: String? = null,
    val thumbnail: String? = null,
    val favicon: String? = null,
    val stageId: String? = null,
    val title: String? = null,
    val url: String? = null,
    val gtm: String? = null,
    val isRandom: Boolean = false,
    val viewType: String? = "list-left",
    val thumbnailRatio: String? = "16x9",
    val propertyType: MainViewItem.PropertyType = MainViewItem.PropertyType.ALL,
    val ad: Boolean = false,
    val adId: String? = null,
    val useExternalBrowser: Boolean = false,    // 외부 브라우저에서 열도록 처리한다.
    var items: List<MainItemViewItem>? = null
) {
    constructor(item: HomeItemResponseData) : this(
        desc = c_2.Y(item.desc),
        thumbnail = item.images?.thumbnail,
        favicon = item.images?.favicon,
        stageId = item.stageId,
        title = c_2.Y(item.title),
        url = item.url,
        gtm = null,
        isRandom = item.isRandom,
        viewType = item.viewType,
        thumbnailRatio = c_2.e(item.thumbnailRatio),
        propertyType = item.propertyType ?: MainViewItem.PropertyType.ALL,
        ad = item.ad,
        adId = item.adId,
        useExternalBrowser = item.useExternalBrowser,
        items = null
    ){
        // This runs on every conversion, so a response with nested children logs once per child as
        // well.
        AppUtils.logError("language = ${AppUtils.getDeviceLanguage()}", "max")

        // items is null in the delegated call and is set only here; a null item.items yields an
        // empty list, not null.
        items = swapList(item.items)
    }

    /**
     * HomeItemResponseData -> MainItemViewItem 변환
     */
    private fun swapList(list: List<HomeItemResponseData>?) : List<MainItemViewItem> {
        val result = ArrayList<MainItemViewItem>()
        // Each child goes through this same constructor, so the depth of the result follows the
        // depth of the response.
        list?.forEach {
            result.add(MainItemViewItem(it))
        }
        return result
    }
}
