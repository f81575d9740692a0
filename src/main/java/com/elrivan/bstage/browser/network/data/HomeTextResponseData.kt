/*
 * Holds one string per language code; Gson maps the hyphenated JSON keys zh-CN and zh-TW onto the
 * underscore fields.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HomeTextResponseData(
    val en: String,
    val ko: String,
    val ja: String,
    val es: String,

    @SerializedName("zh-CN") val zh_CN: String,
    @SerializedName("zh-TW") val zh_TW: String
)
