/*
 * Holds a created video's id, which starts as null and can be reassigned.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
data class VideoCreateResponse(
	var videoId: String? = null,
)
