/*
 * Logs the share-question button on screen "S_POP_PD_01". It nests the caller's section in the
 * section path and adds a PopLogJsonWriter payload given 0, roomData and showBadge.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class ShareQuestionLog(
    val roomData: CircleRoomInfoResponseData,
    val webStageInfo: WebStageInfo?,
    val section: String,
    val showBadge: Boolean
) : (SendProps?) -> Unit {
    override fun invoke(value: SendProps?) {
        value?.run {
            setScreenId("S_POP_PD_01")
            // The caller's section becomes a prefix, so "qna" gives "qna/questionListDetail", and
            // an empty section leaves a leading slash.
            setSection("$section/questionListDetail")
            setBid(webStageInfo?.stageInfo?.bid ?: "")
            setItem("shareQuestionBtn")
            webStageInfo?.user?.run {
                setUserId(id ?: "")
                setUserType(type ?: "")
            }
            addValue(PopLogJsonWriter(0, roomData, showBadge))
        }
    }
}
