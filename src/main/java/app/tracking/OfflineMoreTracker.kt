/*
 * Sets tracking props for the exit button of the offlineMore section. It attaches a
 * CircleRoomJsonBuilder, which writes the room id, the creator and type CIRCLE into a JSON object.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class OfflineMoreTracker(
    val stageInfo: WebStageInfo?,
    val item: LiveCirclesRoomDataItem?,
) : Function1<SendProps?, Unit> {
    /**
     * Uses the same screen id, S_POP_PO_01, as CapturePopupTracker, but differs in section, item
     * and the value passed to addValue.
     */
    override fun invoke(props: SendProps?) {
        props?.screenId = "S_POP_PO_01"
        props?.section = "offlineMore"
        props?.bid = stageInfo?.stageInfo?.bid ?: ""
        props?.item = "exitBtn"
        val user = stageInfo?.user
        if (user != null) {
            props?.userId = user.id ?: ""
            props?.userType = user.type ?: ""
        }
        props?.addValue(CircleRoomJsonBuilder(item))
    }
}
