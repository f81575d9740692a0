/*
 * Tags a SendProps event for the question-history section of S_POP_PD_01 with bid and user fields,
 * then appends PopSendParams built from the room data, the label and 2.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class QuestionHistoryLogger(
    private val roomData: CircleRoomInfoResponseData?,
    private val stageInfo: WebStageInfo?,
    private val sectionPrefix: String,
    private val label: String,
) : ((Any?) -> Unit) {
    override fun invoke(value: Any?) {
        (value as SendProps?)?.apply {
            setScreenId("S_POP_PD_01")
            // The prefix is joined with a slash, so "top" gives "top/questionHistorySection"; no
            // item is set for this event.
            setSection("$sectionPrefix/questionHistorySection")
            setBid(stageInfo?.stageInfo?.bid ?: "")
        }?.apply {
            stageInfo?.user?.apply {
                setUserId(id ?: "")
                setUserType(type ?: "")
            }
        }?.apply {
            addValue(
                PopSendParams(
                    roomData,
                    label,
                    2,
                ),
            )
        }
    }
}
