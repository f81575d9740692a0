/*
 * Groups API settings with a base path string and a phase string.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
data class ConfigResponseData(
    val api: ApiResponseData,
    val apiBasePath: String,
    val phase: String,
)
