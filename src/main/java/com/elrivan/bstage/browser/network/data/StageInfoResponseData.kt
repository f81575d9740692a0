/*
 * Holds one stage's id, thumbnail and title as a read-only record.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
data class StageInfoResponseData(
	val stageId: String,
	val thumbnail: String,
	val title: String,
)
