/*
 * Pairs message text with an emoticon image; webp is nullable, img is not.
 */
package com.elrivan.bstage.browser.ui.circle.data

import androidx.annotation.Keep

@Keep
data class EmoticonMessageData(
    val message: String,
    val item: Item
) {
    @Keep
    data class Item(
        val img: String,
        val webp: String?
    )
}
