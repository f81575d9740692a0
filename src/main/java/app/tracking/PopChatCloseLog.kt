/*
 * Logs the pop chat close button under the popSetting section of screen "S_POP_PD_01". Here
 * roomData and item may be null, and both go unchanged, with showBadge, into the
 * PopRoomParamsBlock payload.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class PopChatCloseLog(
    val roomData: CircleRoomInfoResponseData?,
    val webStageInfo: WebStageInfo?,
    val item: String?,
    val showBadge: Boolean
) : (SendProps?) -> Unit {
    override fun invoke(value: SendProps?) {
        value?.run {
            setScreenId("S_POP_PD_01")
            // The bid is set before section and item, and each setter runs only when the SendProps
            // is non-null.
            setBid(webStageInfo?.stageInfo?.bid ?: "")
            setSection("popSetting")
            setItem("popChatCloseBtn")
            webStageInfo?.user?.run {
                setUserId(id ?: "")
                setUserType(type ?: "")
            }
            addValue(PopRoomParamsBlock(item, roomData, showBadge))
        }
    }
}
