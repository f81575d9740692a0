/*
 * Fills a given SendProps with fixed screen, header section and translBtn item, the stage bid and
 * user, then attaches a RoomIdJsonBuilder made from message and room.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class TranslButtonLog(
    val message: CirclePrivateMessageItem?,
    val room: LiveCirclesRoomDataItem?,
    val stageInfo: WebStageInfo?
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        (p1 as SendProps?)?.let {
            it.setScreenId("S_POP_PO_01")
            it.setSection("header")
            it.setBid(stageInfo?.stageInfo?.bid ?: "")
            it.setItem("translBtn")
            stageInfo?.user?.let { user ->
                it.setUserId(user.id ?: "")
                it.setUserType(user.type ?: "")
            }
            it.addValue(RoomIdJsonBuilder(message, room))
        }
        return Unit
    }
}
