/*
 * Fills a SendProps record for the sticker hide list tab. It uses the same screen, S_STK_ED_01, as
 * StickerHideClickEvent, but the tab section, and attaches a CircleRoomInfoJsonWriter built from
 * the room info.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class StickerHideListTabEvent(
    val roomInfo: CircleRoomInfoResponseData?,
    val webStageInfo: WebStageInfo?
) : (SendProps?) -> Unit {

    override fun invoke(params: SendProps?) {
        params?.section = "tab"
        params?.screenId = "S_STK_ED_01"
        params?.bid = webStageInfo?.stageInfo?.bid ?: ""
        params?.item = "stickerHideListTabBtn"
        webStageInfo?.user?.let {
            params?.userId = it.id ?: ""
            params?.userType = it.type ?: ""
        }
        // The argument 17 differs from the 12 passed by RoomInfoPopupEvent, which shares this
        // writer class.
        params?.addValue(CircleRoomInfoJsonWriter(roomInfo, 17))
    }

}
