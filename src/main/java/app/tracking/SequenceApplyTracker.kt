/*
 * Sets tracking props for the sequenceApplyBtn item in the header section. It attaches
 * PopPreviousParams built from the room data, the AnalyticsTracker holder, the item list and
 * argument 0.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class SequenceApplyTracker(
    val stageInfo: WebStageInfo?,
    val roomData: CircleRoomInfoResponseData?,
    val holder: AnalyticsTracker?,
    items: ArrayList<*>?,
) : Function1<SendProps?, Unit> {
    /**
     * Keeps the constructor's ArrayList instance itself, exposed as a read-only List. It is not
     * copied, and the star projection leaves element types unchecked.
     */
    val items: List<*>? = items

    override fun invoke(props: SendProps?) {
        props?.section = "header"
        props?.screenId = "S_STK_ED_01"
        props?.bid = stageInfo?.stageInfo?.bid ?: ""
        props?.item = "sequenceApplyBtn"
        val user = stageInfo?.user
        if (user != null) {
            props?.userId = user.id ?: ""
            props?.userType = user.type ?: ""
        }
        props?.addValue(PopPreviousParams(roomData, holder, items, 0))
    }
}
