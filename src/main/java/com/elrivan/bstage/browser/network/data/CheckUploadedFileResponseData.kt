/*
 * Holds whether an uploaded file exists, plus optional error code and exception text.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
data class CheckUploadedFileResponseData(
    val errorCode: String?,
    val exception: String?,
    val exists: Boolean,
)
