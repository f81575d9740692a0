/*
 * Fills a SendProps log record for quickVoiceStop in the PrefKeys submit section of screen
 * S_POP_PO_01 and attaches a RoomFieldWriter as its value.
 */
package app.tracking

import app.util.PrefKeys
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class QuickVoiceStopLogBuilder(
    val info: WebStageInfo?,
    val item: LiveCirclesRoomDataItem?
): (SendProps?) -> Unit {
    override fun invoke(send: SendProps?) {
        send?.setSection_2(PrefKeys.submitSectionKey)
        send?.setScreenId_2("S_POP_PO_01")
        send?.setBid_2(info?.stageInfo?.bid ?: "")
        send?.setItem_2("quickVoiceStop")
        // With no user, neither user id nor type is set; a user whose id or type is null sends an
        // empty string instead.
        info?.user?.let { user ->
            send?.setUserId_2(user.id ?: "")
            send?.setUserType_2(user.type ?: "")
        }
        // Item may be null and is passed straight to RoomFieldWriter, with variant 22.
        send?.addValue(RoomFieldWriter(
            item,
            variant = 22
        ))
    }
}
