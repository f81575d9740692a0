/*
 * Immutable holder for an upload target: two URLs, byte length, MD5 and content type.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
data class CircleUploadFilePathResponseData(
    val cdnUrl: String,
    val contentLength: Long,
    val contentMd5: String,
    val contentType: String,
    val url: String,
)
