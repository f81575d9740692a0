/*
 * Fills a given SendProps for the sendTextAnswerBtn item with a fixed screen, a section derived
 * from the constructor's section, the bid and user, plus CircleRoomInfoJsonWriter(roomData, 2) as
 * value.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class QuestionListDetailLog(
    val roomData: CircleRoomInfoResponseData?,
    val stageInfo: WebStageInfo?,
    val section: String?
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        (p1 as SendProps?)?.let {
            it.setScreenId("S_POP_PD_01")
            // Section answer becomes answer/questionListDetail; a null section prints as
            // null/questionListDetail.
            it.setSection("${section}/questionListDetail")
            it.setBid(stageInfo?.stageInfo?.bid ?: "")
            it.setItem("sendTextAnswerBtn")
            stageInfo?.user?.let { user ->
                it.setUserId(user.id ?: "")
                it.setUserType(user.type ?: "")
            }
            it.addValue(CircleRoomInfoJsonWriter(roomData, 2))
        }
        return Unit
    }
}
