/*
 * Fills a tracking props object for the popCaptureAlert item. It sets fixed screen, section and
 * item values, the stage's bid and user fields, and then passes a RoomFieldWriter for the room
 * item, with argument 1, to addValue.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class CapturePopupTracker(
    val stageInfo: WebStageInfo?,
    val item: LiveCirclesRoomDataItem?,
) : Function1<SendProps?, Unit> {
    /**
     * A null props skips every step. A null stage or a null inner stage info leaves bid as an
     * empty string.
     */
    override fun invoke(props: SendProps?) {
        props?.section = "body"
        props?.screenId = "S_POP_PO_01"
        props?.bid = stageInfo?.stageInfo?.bid ?: ""
        props?.item = "popCaptureAlert"
        val user = stageInfo?.user
        if (user != null) {
            props?.userId = user.id ?: ""
            props?.userType = user.type ?: ""
        }
        props?.addValue(RoomFieldWriter(item, 1))
    }
}
