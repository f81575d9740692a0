package com.elrivan.bstage.browser.ui.bottomsheet

import androidx.annotation.Keep

@Keep
data class Data(
    val id: String,
    val imageUrl: String,
    val title: String,
    val sort: Int = 0
) {

}
