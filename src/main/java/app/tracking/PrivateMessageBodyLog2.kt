/*
 * Fills a SendProps for the body section of screen "S_POP_PR_01". It attaches
 * PrivateMessageRoomParams, which writes the room id, star user id and "POP" type from the private
 * message and live room.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class PrivateMessageBodyLog2(
    val privateMessage: CirclePrivateMessageItem?,
    val liveRoom: LiveCirclesRoomDataItem?,
    val webStageInfo: WebStageInfo?
) : (SendProps?) -> Unit {
    override fun invoke(value: SendProps?) {
        value?.setSection("body")
        value?.setScreenId("S_POP_PR_01")
        value?.setBid(webStageInfo?.stageInfo?.bid ?: "")
        // This block runs whenever a user exists, even if value is null, but each setter inside is
        // still null-guarded.
        webStageInfo?.user?.run {
            value?.setUserId(id ?: "")
            value?.setUserType(type ?: "")
        }
        value?.addValue(PrivateMessageRoomParams(privateMessage, liveRoom))
    }
}
