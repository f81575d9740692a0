/*
 * Models version data for Android and iOS, each a record of per-feature version strings plus a
 * nested native version block.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class AppVersionResponseData(
    val android: AppVersionData,
    val ios: AppVersionData
) {

    /**
     * The aliased Gson annotation maps the hyphenated JSON keys to camelCase fields, and chinaApk
     * defaults to null.
     */
    @Keep
    data class AppVersionData(
        val circle: String,
        @JsonName("circle-create")
        val circleCreate: String,
        @JsonName("circle-history")
        val circleHistory: String,
        @JsonName("circle-list")
        val circleList: String,
        val translate: String,
        val native: NativeVersionData,
        val chinaApk: String? = null
    )

    @Keep
    data class NativeVersionData(
        val minVersion: String,
        val version: String,
        val circle: String,
        @JsonName("offline-room")
        val offlineRoom: String
    )
}
