/*
 * Serializable view model holding a stage's id, thumbnail and title.
 */
package com.elrivan.bstage.browser.ui.webview.model

import androidx.annotation.Keep

import com.elrivan.bstage.browser.network.data.StageInfoResponseData

import java.io.Serializable

@Keep
data class StageInfoViewItem(
    val stageId: String?,
    val thumbnail: String?,
    val title: String?
) : Serializable {

    /**
     * Copies the three fields straight from a StageInfoResponseData, keeping any nulls.
     */
    constructor(item: StageInfoResponseData): this(
        stageId = item.stageId,
        thumbnail = item.thumbnail,
        title = item.title
    )

}
