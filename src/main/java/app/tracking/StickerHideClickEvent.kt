/*
 * Fills a SendProps record for the sticker hide button in the sticker list section of S_STK_ED_01.
 * It copies the bid and user from webStageInfo, then attaches a CircleLogParams for the room and
 * tag.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class StickerHideClickEvent(
    val roomItem: LiveCirclesRoomDataItem?,
    val webStageInfo: WebStageInfo?,
    val tag: String?
) : (SendProps?) -> Unit {

    override fun invoke(params: SendProps?) {
        params?.section = "stickerList"
        params?.screenId = "S_STK_ED_01"
        params?.bid = webStageInfo?.stageInfo?.bid ?: ""
        params?.item = "stickerHideBtn"
        webStageInfo?.user?.let {
            params?.userId = it.id ?: ""
            params?.userType = it.type ?: ""
        }
        // CircleLogParams gets the room item and tag unchanged, plus the fixed argument 9.
        params?.addValue(
            CircleLogParams(roomItem, tag, 9)
        )
    }

}
