/*
 * Fills a SendProps event for the userReportConfirm item in bottomSheet of screen S_POP_PD_01,
 * attaching a CirclePopRequestBuilder built from the room data, the report reason and detail, and
 * the constant 1.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class UserReportConfirmClickLog(
    private val roomData: CircleRoomInfoResponseData?,
    private val webStageInfo: WebStageInfo?,
    private val reportReason: String?,
    private val reportDetail: String?,
) : (SendProps?) -> Unit {
    override fun invoke(receiver: SendProps?) {
        receiver?.section = "bottomSheet"
        receiver?.screenId = "S_POP_PD_01"
        receiver?.bid = this.webStageInfo?.stageInfo?.bid ?: ""
        receiver?.item = "userReportConfirm"
        this.webStageInfo?.user?.let {
            receiver?.userId = it.id ?: ""
            receiver?.userType = it.type ?: ""
        }
        // reportReason and reportDetail are passed through as given, including when they are null.
        val params = CirclePopRequestBuilder(
            roomData,
            reportReason,
            reportDetail,
            1
        )
        receiver?.addValue(params)
    }
}
