/*
 * Models an emoticon catalogue: one default emoticon plus tabbed groups, each listing emoticons
 * whose resource Item holds image paths.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class EmoticonResponseData(
    val defaultEmoticon: Emoticon,
    val emoticonGroups: List<EmoticonGroup>,
    val version: Int,
) {
    /**
     * In a group, sort and hidden are var, with defaults 0 and false.
     */
    @Keep
    data class EmoticonGroup(
        val id: String,
        val index: Int,
        val tabImg: String,
        var sort: Int = 0,
        var hidden: Boolean = false,
        val emoticons: List<Emoticon>,
    )

    @Keep
    data class Emoticon(
        val id: String,
        val index: Int,
        val resource: Item,
    )

    /**
     * Only Item implements Serializable; webp may be null, and tabIndex is mutable.
     */
    @Keep
    data class Item(
        val id: String,
        val tabId: String,
        val img: String,
        val webp: String?,
        var tabIndex: Int = 0,
    ): Serializable
}
