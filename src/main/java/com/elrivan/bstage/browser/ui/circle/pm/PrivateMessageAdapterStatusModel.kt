package com.elrivan.bstage.browser.ui.circle.pm

import androidx.annotation.Keep
import androidx.databinding.BaseObservable
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData

/**
 * The private-message rows' status model (who "I" am, the room's creator, the last read message
 * id), as the row bindings type their variable. PrivateMessageAdapter.StatusModel is this class
 * under the adapter's name. Kept from shrinking because data binding reaches it by name.
 */
@Keep
open class PrivateMessageAdapterStatusModel(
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
