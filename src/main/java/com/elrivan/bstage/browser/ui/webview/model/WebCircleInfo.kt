/*
 * Gson-mapped description of a web circle, with optional minimum version and nested stage info;
 * every field defaults to null.
 */
package com.elrivan.bstage.browser.ui.webview.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Gson fills id from whichever of "id", "circleId" or "roomId" the JSON contains.
 */
@Keep
data class WebCircleInfo(
    @SerializedName(
        value = "id",
        alternate = [
            "circleId",
            "roomId"
        ]
    ) val id: String? = null,
    val minimumVersion: String? = null,
    val stageInfo: StageInfo? = null
){
    @Keep
    data class StageInfo(
        val stageId: String
    )
}
