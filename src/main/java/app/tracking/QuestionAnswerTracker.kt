/*
 * Sets tracking props for the answer button of a question list. It attaches a
 * CircleRoomInfoJsonWriter for the room data with argument 1.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class QuestionAnswerTracker(
    val roomData: CircleRoomInfoResponseData?,
    val stageInfo: WebStageInfo?,
    val section: String?,
) : Function1<SendProps?, Unit> {
    override fun invoke(props: SendProps?) {
        props?.screenId = "S_POP_PD_01"
        // The section is the caller's section plus /questionList, so section live gives
        // live/questionList. Kotlin's nullable string concatenation turns a null section into
        // null/questionList.
        props?.section = section + "/questionList"
        props?.bid = stageInfo?.stageInfo?.bid ?: ""
        props?.item = "answerBtn"
        val user = stageInfo?.user
        if (user != null) {
            props?.userId = user.id ?: ""
            props?.userType = user.type ?: ""
        }
        props?.addValue(CircleRoomInfoJsonWriter(roomData, 1))
    }
}
