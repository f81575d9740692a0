/*
 * Fills a SendProps given to invoke with this event's fixed screen, section and item, the stage
 * bid and user, then attaches a ReadStatusJsonBuilder made from room and isFromFan.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class FanButtonLog(
    val stageInfo: WebStageInfo?,
    val room: LiveCirclesRoomDataItem?,
    val isFromFan: Boolean
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        (p1 as SendProps?)?.let {
            it.setScreenId("S_POP_PO_01")
            it.setSection("body")
            it.setBid(stageInfo?.stageInfo?.bid ?: "")
            it.setItem("fromFanBtn")
            stageInfo?.user?.let { user ->
                it.setUserId(user.id ?: "")
                it.setUserType(user.type ?: "")
            }
            it.addValue(ReadStatusJsonBuilder(room, isFromFan))
        }
        return Unit
    }
}
