/*
 * Fills a SendProps event for the askStartBtn item in askMakingSection of screen S_POP_PD_01 with
 * the stage bid and user identity, then attaches a CircleStatusRequestBuilder made from the index,
 * room data and creator flag.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class AskStartClickLog(
    private val webStageInfo: WebStageInfo?,
    private val roomData: CircleRoomInfoResponseData?,
    private val index: Int,
    private val isCreator: Boolean
) : (SendProps?) -> Unit {
    override fun invoke(receiver: SendProps?) {
        receiver?.screenId = "S_POP_PD_01"
        receiver?.section = "askMakingSection"
        receiver?.bid = this.webStageInfo?.stageInfo?.bid ?: ""
        receiver?.item = "askStartBtn"
        // A null user leaves userId and userType unset, and a null id or type becomes an empty
        // string.
        this.webStageInfo?.user?.let {
            receiver?.userId = it.id ?: ""
            receiver?.userType = it.type ?: ""
        }
        val params = CircleStatusRequestBuilder(
            status = index,
            data = roomData,
            enabled = isCreator
        )
        receiver?.addValue(params)
    }
}
