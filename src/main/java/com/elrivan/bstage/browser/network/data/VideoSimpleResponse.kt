/*
 * Summarizes a video's preset, status, duration and thumbnails, and implements Serializable.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class VideoSimpleResponse(
	var id: String,
	var preset: String?,
	var status: String?,
	var duration: Long?,
	val thumbnailPaths: ArrayList<String>?,
	var thumbnail: CirclePrivateMessageItem.ImageItem?
): Serializable
{
	// These audio paths sit in the class body, so equals, hashCode, toString and copy ignore them.
	var audioLocalPath: String? = null
	var audioServerPath: String? = null
}
