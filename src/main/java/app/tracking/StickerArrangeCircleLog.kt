/*
 * Fills a SendProps event for the stickerArrangeBtn item in stickerList of screen S_STK_ED_01,
 * attaching a PopSendParams built from the circle room info, the sticker id and the constant 7.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class StickerArrangeCircleLog(
    private val roomData: CircleRoomInfoResponseData?,
    private val webStageInfo: WebStageInfo?,
    private val stickerId: String?
) : (SendProps?) -> Unit {
    override fun invoke(receiver: SendProps?) {
        receiver?.section = "stickerList"
        receiver?.screenId = "S_STK_ED_01"
        receiver?.bid = this.webStageInfo?.stageInfo?.bid ?: ""
        receiver?.item = "stickerArrangeBtn"
        this.webStageInfo?.user?.let {
            receiver?.userId = it.id ?: ""
            receiver?.userType = it.type ?: ""
        }
        // StickerArrangeClickLog uses the same item name but logs from a live room item through
        // CircleLogParams instead.
        val params = PopSendParams(
            roomData,
            stickerId,
            7
        )
        receiver?.addValue(params)
    }
}
