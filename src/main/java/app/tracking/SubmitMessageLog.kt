/*
 * Records a message submission in the submitSection of screen "S_POP_PO_01". Bid and user come
 * from the web stage, with a RoomFieldWriter payload for the live room given 3.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class SubmitMessageLog(
    val webStageInfo: WebStageInfo?,
    val liveRoom: LiveCirclesRoomDataItem?
) : (SendProps?) -> Unit {
    override fun invoke(value: SendProps?) {
        value?.setScreenId("S_POP_PO_01")
        value?.setSection("submitSection")
        value?.setBid(webStageInfo?.stageInfo?.bid ?: "")
        value?.setItem("message")
        // This block is entered whenever a user exists, but the setters inside skip a null
        // SendProps.
        webStageInfo?.user?.run {
            value?.setUserId(id ?: "")
            value?.setUserType(type ?: "")
        }
        value?.addValue(RoomFieldWriter(liveRoom, 3))
    }
}
