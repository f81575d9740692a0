/*
 * Fills a SendProps log record for the background photo select button in the bottom sheet of
 * S_POP_PO_01. It copies the bid and user from webStageInfo, then hands addValue a
 * CircleRoomStatusEvent, which writes room fields into a JsonObject.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class BgPhotoSelectClickEvent constructor(
    val roomItem: LiveCirclesRoomDataItem?,
    val webStageInfo: WebStageInfo?,
    val tag: String?
) : (SendProps?) -> Unit {

    override fun invoke(params: SendProps?) {
        params?.screenId = "S_POP_PO_01"
        params?.section = "bottomSheet"
        // A missing stage info or bid gives an empty string here, never null.
        params?.bid = webStageInfo?.stageInfo?.bid ?: ""
        params?.item = "bgPhotoSelectBtn"
        webStageInfo?.user?.let {
            params?.userId = it.id ?: ""
            params?.userType = it.type ?: ""
        }
        // The tag becomes the status of CircleRoomStatusEvent. A null params skips this call, so
        // the argument is never built.
        params?.addValue(CircleRoomStatusEvent(roomItem, tag))
    }

}
