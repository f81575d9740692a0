/*
 * Tags a SendProps event for the question-write button in the ask-check section of S_POP_PD_01,
 * adds bid and user fields, and appends a CircleRoomInfoJsonWriter built from the room data and 3.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class AskCheckLogger(
    private val roomData: CircleRoomInfoResponseData?,
    private val stageInfo: WebStageInfo?,
    private val sectionPrefix: String,
) : ((Any?) -> Unit) {
    override fun invoke(value: Any?) {
        (value as SendProps?)?.apply {
            setScreenId("S_POP_PD_01")
            // The prefix is joined with a slash, so a prefix of "live" gives
            // "live/askCheckSection".
            setSection("$sectionPrefix/askCheckSection")
            setBid(stageInfo?.stageInfo?.bid ?: "")
            setItem("questionWrtBtn")
        }?.apply {
            stageInfo?.user?.apply {
                setUserId(id ?: "")
                setUserType(type ?: "")
            }
        }?.apply {
            addValue(CircleRoomInfoJsonWriter(roomData, 3))
        }
    }
}
