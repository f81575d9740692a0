/*
 * Wraps TabItem, one emoticon tab's id, name, position, image URL, start index and selection.
 */
package com.elrivan.bstage.browser.ui.circle

import androidx.annotation.Keep

class CircleEmoticonTabAdapter {

    @Keep
    data class TabItem(val id: String, val name: String, val index: Int, val imageUrl: String, val startIndex: Int, var selected: Boolean = false)
}
