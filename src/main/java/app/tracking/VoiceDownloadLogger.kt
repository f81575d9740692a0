/*
 * Tags a SendProps event for the header download-voice button on S_POP_PO_02, adds bid and user
 * fields, and appends CircleLogParams for the room item and source name with 1.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class VoiceDownloadLogger(
    private val roomItem: LiveCirclesRoomDataItem?,
    private val stageInfo: WebStageInfo?,
    private val sourceName: String?,
) : ((Any?) -> Unit) {
    override fun invoke(value: Any?) {
        (value as SendProps?)?.apply {
            setSection("header")
            setScreenId("S_POP_PO_02")
            setBid(stageInfo?.stageInfo?.bid ?: "")
            setItem("downloadVoiceBtn")
        }?.apply {
            stageInfo?.user?.apply {
                setUserId(id ?: "")
                setUserType(type ?: "")
            }
        }?.apply {
            // VoicePlayLogger passes 2 here and uses the body section and play item, while the
            // rest of the two events is built the same way.
            addValue(
                CircleLogParams(
                    roomItem,
                    sourceName,
                    1,
                ),
            )
        }
    }
}
