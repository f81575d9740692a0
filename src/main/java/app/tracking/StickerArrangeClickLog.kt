/*
 * Fills a SendProps event for the stickerArrangeBtn item in stickerList of screen S_STK_ED_01,
 * attaching a CircleLogParams built from the live room item, the sticker id and the constant 11.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class StickerArrangeClickLog(
    private val roomItem: LiveCirclesRoomDataItem?,
    private val webStageInfo: WebStageInfo?,
    private val stickerId: String?
) : (SendProps?) -> Unit {
    override fun invoke(receiver: SendProps?) {
        receiver?.section = "stickerList"
        receiver?.screenId = "S_STK_ED_01"
        receiver?.bid = this.webStageInfo?.stageInfo?.bid ?: ""
        receiver?.item = "stickerArrangeBtn"
        // A null user leaves userId and userType unset, and null fields become empty strings.
        this.webStageInfo?.user?.let {
            receiver?.userId = it.id ?: ""
            receiver?.userType = it.type ?: ""
        }
        val params = CircleLogParams(
            roomItem,
            stickerId,
            11
        )
        receiver?.addValue(params)
    }
}
