/*
 * Builds the same event shape as the all-media bottom-sheet log, but for holding quick video. The
 * section comes from PrefKeys.submitSectionKey rather than a literal, and the room writer gets 16
 * instead of 8.
 */
package app.tracking

import app.util.PrefKeys
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class BottomSheetQuickVideoLog(private val webStage: WebStageInfo?, private val room: LiveCirclesRoomDataItem?) : Function1<SendProps?, Unit> {
    override fun invoke(p: SendProps?) {
        p?.section = PrefKeys.submitSectionKey
        p?.screenId = "S_POP_PO_01"
        p?.bid = webStage?.stageInfo?.bid?:""
        p?.item = "quickVideoHold"
        webStage?.user?.let {
            p?.userId = it.id?:""
            p?.userType = it.type?:""
        }
        p?.addValue(RoomFieldWriter(room, 16))
    }
}
