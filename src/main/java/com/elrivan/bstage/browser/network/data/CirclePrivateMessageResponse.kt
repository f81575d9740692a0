/*
 * Holds one page of circle private messages, with page counters, first/last flags and
 * next/previous cursor ids.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
data class CirclePrivateMessageResponse(
    val size: Int,
    val number: Int,
    val numberOfElements: Int,
    var isFirst: Boolean,
    var isLast: Boolean,
    val items: ArrayList<CirclePrivateMessageItem>,
    var nextId: String?,
    var previousId: String?,
    var numberOfTotalMessagesWithoutHidden: Int?
)
