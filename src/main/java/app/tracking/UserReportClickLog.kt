/*
 * Fills a SendProps event for the userReport item in the bottomSheet section of screen S_POP_PD_01
 * and attaches a CircleRoomInfoJsonWriter built from the room data and the constant 14.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class UserReportClickLog(
    private val roomData: CircleRoomInfoResponseData?,
    private val webStageInfo: WebStageInfo?
) : (SendProps?) -> Unit {
    override fun invoke(receiver: SendProps?) {
        receiver?.section = "bottomSheet"
        receiver?.screenId = "S_POP_PD_01"
        receiver?.bid = this.webStageInfo?.stageInfo?.bid ?: ""
        receiver?.item = "userReport"
        this.webStageInfo?.user?.let {
            receiver?.userId = it.id ?: ""
            receiver?.userType = it.type ?: ""
        }
        // ImageSetClickLog builds the same writer with 7 instead of 14.
        val params = CircleRoomInfoJsonWriter(
            roomData,
            14
        )
        receiver?.addValue(params)
    }
}
