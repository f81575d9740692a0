/*
 * Fills a SendProps event for the imageSetBtn item in askMakingSection of screen S_POP_PD_01 with
 * the stage bid and user identity, then attaches a CircleRoomInfoJsonWriter built from the room
 * data and the constant 7.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class ImageSetClickLog(
    private val roomData: CircleRoomInfoResponseData?,
    private val webStageInfo: WebStageInfo?
) : (SendProps?) -> Unit {
    override fun invoke(receiver: SendProps?) {
        receiver?.screenId = "S_POP_PD_01"
        receiver?.section = "askMakingSection"
        // A missing stage info or bid yields an empty bid.
        receiver?.bid = this.webStageInfo?.stageInfo?.bid ?: ""
        receiver?.item = "imageSetBtn"
        this.webStageInfo?.user?.let {
            receiver?.userId = it.id ?: ""
            receiver?.userType = it.type ?: ""
        }
        val params = CircleRoomInfoJsonWriter(
            roomData,
            7
        )
        receiver?.addValue(params)
    }
}
