/*
 * Fills a given SendProps with fixed section, screen and popCapture item, the stage bid and user,
 * then attaches RoomFieldWriter(room, 2).
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class PopCaptureLog(
    val stageInfo: WebStageInfo?,
    val room: LiveCirclesRoomDataItem?
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        (p1 as SendProps?)?.let {
            it.setSection("body")
            it.setScreenId("S_POP_PO_01")
            // A null anywhere along stageInfo, its inner stageInfo or bid yields an empty bid.
            it.setBid(stageInfo?.stageInfo?.bid ?: "")
            it.setItem("popCapture")
            stageInfo?.user?.let { user ->
                it.setUserId(user.id ?: "")
                it.setUserType(user.type ?: "")
            }
            it.addValue(RoomFieldWriter(room, 2))
        }
        return Unit
    }
}
