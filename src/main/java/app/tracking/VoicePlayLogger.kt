/*
 * Tags a SendProps event for the body play-voice button on S_POP_PO_02, adds bid and user fields,
 * and appends CircleLogParams for the room item and source name with 2.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class VoicePlayLogger(
    private val roomItem: LiveCirclesRoomDataItem?,
    private val stageInfo: WebStageInfo?,
    private val sourceName: String?,
) : ((Any?) -> Unit) {
    override fun invoke(value: Any?) {
        (value as SendProps?)?.apply {
            setSection("body")
            setScreenId("S_POP_PO_02")
            setBid(stageInfo?.stageInfo?.bid ?: "")
            setItem("playVoiceBtn")
        }?.apply {
            // When stage info or its user is null, the event goes out without user fields.
            stageInfo?.user?.apply {
                setUserId(id ?: "")
                setUserType(type ?: "")
            }
        }?.apply {
            addValue(CircleLogParams(roomItem, sourceName, 2))
        }
    }
}
