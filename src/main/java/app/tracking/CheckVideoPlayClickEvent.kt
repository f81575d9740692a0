/*
 * Fills a SendProps record for the check video play button in the bottom sheet of S_POP_PO_01. It
 * copies the bid and user from webStageInfo and attaches a CircleParamsBuilder for the room.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class CheckVideoPlayClickEvent(
    val webStageInfo: WebStageInfo?,
    val roomItem: LiveCirclesRoomDataItem?
) : (SendProps?) -> Unit {

    override fun invoke(params: SendProps?) {
        params?.screenId = "S_POP_PO_01"
        params?.section = "bottomSheet"
        params?.bid = webStageInfo?.stageInfo?.bid ?: ""
        params?.item = "checkVideoPlayBtn"
        // User id and type are set only when a user exists; otherwise those fields keep whatever
        // params already held.
        webStageInfo?.user?.let {
            params?.userId = it.id ?: ""
            params?.userType = it.type ?: ""
        }
        // Only the room item is passed on here, with no tag or status.
        params?.addValue(
            CircleParamsBuilder(roomItem)
        )
    }

}
