/*
 * Fills a SendProps event for the all-media button in the bottom sheet with screen, section, item,
 * bid and user fields, then hands the room to a RoomFieldWriter with 8 as its second argument.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class BottomSheetAllMediaLog(private val webStage: WebStageInfo?, private val room: LiveCirclesRoomDataItem?) : Function1<SendProps?, Unit> {
    override fun invoke(p: SendProps?) {
        p?.section = "bottomSheet"
        p?.screenId = "S_POP_PO_01"
        p?.bid = webStage?.stageInfo?.bid?:""
        p?.item = "allMediaBtn"
        webStage?.user?.let {
            p?.userId = it.id?:""
            p?.userType = it.type?:""
        }
        // The room is passed on even when null, and it is added only after the plain fields are
        // set.
        p?.addValue(RoomFieldWriter(room, 8))
    }
}
