/*
 * Logs a mute button click in the bottom sheet by filling screen, section, bid, item and user
 * fields, then adding a room value.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

internal class UserMuteLogAction(
    private val info: WebStageInfo?,
    private val roomItem: LiveCirclesRoomDataItem?
) : (SendProps?) -> Unit {
    override fun invoke(it: SendProps?) {
        it?.setScreenId_2("S_POP_PO_01")
        it?.setSection_2("bottomSheet")
        it?.setBid_2(info?.stageInfo?.bid ?: "")
        it?.setItem_2("userMuteBtn")
        info?.user?.apply {
            it?.setUserId_2(id ?: "")
            it?.setUserType_2(type ?: "")
        }
        // With variant 13 RoomFieldWriter takes its non-previous path and writes id, starUserId
        // and type at the top level.
        it?.addValue(RoomFieldWriter(roomItem, 13))
    }
}
