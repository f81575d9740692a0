package com.elrivan.bstage.browser.ui.circle.pm

import androidx.annotation.Keep
import androidx.databinding.BaseObservable
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData

/**
 * Kept from shrinking because data binding reaches it by name.
 */
@Keep
class PrivateMessageAdapterStatusModel(
    var myId: String?,
    val creator: CircleRoomInfoResponseData.Creator?
) : BaseObservable() {
    var readId: String? = null
        set(value) {
            field = value
            // Notifies every bound property, even when the value is unchanged.
            notifyChange()
        }
}
