/*
 * Holds one page of circle history items, with page-position flags and a nullable nextId for the
 * following page.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class CircleHistoryResponseData(
    val size: Int,
    val number: Int,
    val numberOfElements: Int,
    val isFirst: Boolean,
    val isLast: Boolean,
    val items: ArrayList<CircleHistoryItem>,
    val nextId: String?
)
