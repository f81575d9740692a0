/*
 * Tags a SendProps event for the header download-video button on S_POP_PO_02, adds bid and user
 * fields, and appends a CircleRoomShareQueryBlock for the room item, which may be null.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class VideoDownloadLogger(
    private val stageInfo: WebStageInfo?,
    private val roomItem: LiveCirclesRoomDataItem?,
) : ((Any?) -> Unit) {
    override fun invoke(value: Any?) {
        (value as SendProps?)?.apply {
            setScreenId("S_POP_PO_02")
            setSection("header")
            setBid(stageInfo?.stageInfo?.bid ?: "")
            setItem("downloadVideoBtn")
        }?.apply {
            stageInfo?.user?.apply {
                setUserId(id ?: "")
                setUserType(type ?: "")
            }
        }?.apply {
            addValue(CircleRoomShareQueryBlock(roomItem))
        }
    }
}
