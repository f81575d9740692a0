/*
 * Fills a SendProps record for the room info popup screen S_POP_PD_02. It copies the bid and user,
 * then attaches a CircleRoomInfoJsonWriter for the room info.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class RoomInfoPopupEvent(
    val roomInfo: CircleRoomInfoResponseData?,
    val webStageInfo: WebStageInfo?
) : (SendProps?) -> Unit {

    /**
     * No section or item is set here, so those fields keep whatever params already held.
     */
    override fun invoke(params: SendProps?) {
        params?.screenId = "S_POP_PD_02"
        params?.bid = webStageInfo?.stageInfo?.bid ?: ""
        webStageInfo?.user?.let {
            params?.userId = it.id ?: ""
            params?.userType = it.type ?: ""
        }
        // StickerHideListTabEvent uses the same writer class with 17 instead of 12.
        params?.addValue(CircleRoomInfoJsonWriter(roomInfo, 12))

    }

}
