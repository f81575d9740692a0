/*
 * Logs the close button of the first-event pop-up on screen "S_POP_PO_01". It sets section, item,
 * bid and user on the SendProps before adding a RoomFieldWriter for the live room with 4.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class FirstEventCloseLog(
    val webStageInfo: WebStageInfo?,
    val liveRoom: LiveCirclesRoomDataItem?
) : (SendProps?) -> Unit {
    override fun invoke(value: SendProps?) {
        value?.run {
            setScreenId("S_POP_PO_01")
            setSection("firstEventPopUp")
            setBid(webStageInfo?.stageInfo?.bid ?: "")
            setItem("closeBtn")
            webStageInfo?.user?.run {
                setUserId(id ?: "")
                setUserType(type ?: "")
            }
            // The live room may be null and is handed to RoomFieldWriter as is.
            addValue(RoomFieldWriter(liveRoom, 4))
        }
    }
}
