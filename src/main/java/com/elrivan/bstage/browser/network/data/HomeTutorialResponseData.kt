/*
 * Describes a versioned tutorial list whose items pick a Korean or English image URL from the
 * device language.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep
import app.util.EventTracker

@Keep
data class HomeTutorialResponseData(
    val version: Int,
    val isRandom: Boolean = false,
    val items: ArrayList<Item>?) {

    @Keep
    data class Item(
        val ko:String?,
        val en:String?,
        val visible:Boolean = true,
        val url:String?,
        val useExternalBrowser:Boolean = true,
        val ad:Boolean = false,
        val adid:String?) {
        // Korean image for a Korean device language when it is set, otherwise the English one
        fun getImageUrl() : String? {
            // Compares the lowercased part of the language tag before the first hyphen, so "ko-KR"
            // gives "ko" and selects the Korean image.
            return if ((EventTracker.languageTag().split("-").firstOrNull() ?: EventTracker.language("getLanguage(...)")).lowercase() == "ko")
                // A null or empty Korean URL falls back to en, which may itself be null.
                ko.takeUnless { it.isNullOrEmpty() } ?: en
            else
                en
        }
    }
}
