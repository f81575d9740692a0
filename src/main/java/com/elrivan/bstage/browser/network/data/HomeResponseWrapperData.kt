/*
 * Wraps an id together with the ordered list of home sections.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
data class HomeResponseWrapperData(
    val id: String,
    val sections: List<HomeResponseData>
)
