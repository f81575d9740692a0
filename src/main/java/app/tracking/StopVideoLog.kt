/*
 * Builds the log props of a video stop tap: a fixed screen, section and item, the stage's bid and
 * user, and then the room item's own params.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

/** Props of the stop tap on a video message; the counterpart of PlayVideoButtonLog. */
class StopVideoLog(private val stageInfo: WebStageInfo?, private val roomItem: LiveCirclesRoomDataItem?) : (SendProps?) -> Unit {
    override fun invoke(props: SendProps?) {
        props?.screenId = "S_POP_PO_02"
        props?.section = "body"
        props?.bid = stageInfo?.stageInfo?.bid.orEmpty()
        props?.item = "stopVideoBtn"
        stageInfo?.user?.let {
            props?.userId = it.id.orEmpty()
            props?.userType = it.type.orEmpty()
        }
        // Added last, after the shared fields; roomItem may be null and is passed through as is.
        props?.addValue(CirclePopItemParams(roomItem))
    }
}
