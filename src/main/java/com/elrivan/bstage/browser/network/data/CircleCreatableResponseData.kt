/*
 * Reports whether a circle can be created and which room is already open.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
data class CircleCreatableResponseData(
    val creatable: Boolean,
    val openedRoomId: String,
    val roomLivePlatformType: String? = "SENDBIRD",
)
