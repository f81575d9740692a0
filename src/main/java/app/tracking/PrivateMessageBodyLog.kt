/*
 * Fills a given SendProps with a fixed section and screen, the stage bid and user, and attaches
 * PrivateMessageRoomJsonBuilder(message, room); unlike its siblings it sets no item.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class PrivateMessageBodyLog(
    val message: CirclePrivateMessageItem?,
    val room: LiveCirclesRoomDataItem?,
    val stageInfo: WebStageInfo?
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        (p1 as SendProps?)?.let {
            it.setSection("body")
            it.setScreenId("S_POP_PR_01")
            it.setBid(stageInfo?.stageInfo?.bid ?: "")
            // User id and type are set only when a user exists, each defaulting to an empty string
            // when null.
            stageInfo?.user?.let { user ->
                it.setUserId(user.id ?: "")
                it.setUserType(user.type ?: "")
            }
            it.addValue(PrivateMessageRoomJsonBuilder(message, room))
        }
        return Unit
    }
}
