/*
 * Logs a voice detail button click from the body section with the same bid and user fields, then
 * adds room fields through RoomFieldWriter.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

internal class VoiceDetailLogAction(
    private val info: WebStageInfo?,
    private val roomItem: LiveCirclesRoomDataItem?
) : (SendProps?) -> Unit {
    override fun invoke(it: SendProps?) {
        it?.setSection_2("body")
        it?.setScreenId_2("S_POP_PO_01")
        it?.setBid_2(info?.stageInfo?.bid ?: "")
        it?.setItem_2("voiceDetailBtn")
        info?.user?.apply {
            it?.setUserId_2(id ?: "")
            it?.setUserType_2(type ?: "")
        }
        // Variant 0 also writes flat fields; with a null room item only type CIRCLE is written.
        it?.addValue(RoomFieldWriter(roomItem, 0))
    }
}
