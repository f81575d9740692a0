/*
 * Fills a SendProps log record for the question send button on screen S_POP_PD_01 with the stage
 * bid and user fields.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class QuestionSendLogBlock(
    private val roomInfo: CircleRoomInfoResponseData?,
    val info: WebStageInfo?,
    private val section: String?,
    private val isPrivate: Boolean
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        (p1 as SendProps?)?.let{
            it.screenId = "S_POP_PD_01"
            // Kotlin's nullable plus renders a null section as "null/questionWrtSection".
            it.section = section + "/questionWrtSection"
            it.bid = info?.stageInfo?.bid?:""

            it.item = "questionSendBtn"
            info?.user?.let { u ->
                it.userId = u.id?:""
                it.userType = u.type?:""
            }
            // The JSON payload is written by PopLogJsonWriter with the room info and private flag.
            it.addValue(PopLogJsonWriter(1, roomInfo, isPrivate))
        }
    }
}
