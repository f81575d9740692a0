/*
 * Describes a file message; all fields are nullable, and Item width and height default to 0.
 */
package com.elrivan.bstage.browser.ui.circle.data

import androidx.annotation.Keep

@Keep
data class FileMessageData(
    val message: String?,
    val item: Item?,
    val contentType: String? = null
) {

    @Keep
    data class Item(
        val url: String? = null,
        val width: Int? = 0,
        val height: Int? = 0
    )
}
