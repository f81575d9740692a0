/*
 * Fills a log event's props for the poping cancel tap. It sets fixed screen, section and item
 * names, the stage's bid and the user's id and type when present, and adds the room and pop id as
 * values.
 */
package logging

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import app.tracking.CirclePopParamsWithId

/** Props of the tap that cancels a poping; the counterpart of app.tracking.PopingButtonLog. */
class PopingCancelProps(private val roomItem: LiveCirclesRoomDataItem?, private val stageInfo: WebStageInfo?, private val popId: String?) : (SendProps?) -> Unit {
    /**
     * A null props makes every step a no-op. A missing stage gives an empty bid, and a missing
     * user leaves userId and userType untouched.
     */
    override fun invoke(props: SendProps?) {
        props?.screenId = "S_POP_PO_01"
        props?.section = "body"
        props?.bid = stageInfo?.stageInfo?.bid.orEmpty()
        props?.item = "popingCancelBtn"
        stageInfo?.user?.let {
            props?.userId = it.id.orEmpty()
            props?.userType = it.type.orEmpty()
        }
        props?.addValue(CirclePopParamsWithId(roomItem, popId))
    }
}
