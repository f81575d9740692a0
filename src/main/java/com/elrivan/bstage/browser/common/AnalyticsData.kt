/*
 * A string key paired with any value, kept from code shrinking.
 */
package com.elrivan.bstage.browser.common

import androidx.annotation.Keep

@Keep
data class AnalyticsData(
    val key: String,
    val value: Any
)
