/*
 * Fills a SendProps event for the moreBtn item in the header section of screen S_POP_PO_01 with
 * the stage bid and user identity, then attaches a CircleNameRequestBuilder for the live room
 * item.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class MoreButtonClickLog(
    private val webStageInfo: WebStageInfo?,
    private val roomItem: LiveCirclesRoomDataItem?
) : (SendProps?) -> Unit {
    override fun invoke(receiver: SendProps?) {
        receiver?.screenId = "S_POP_PO_01"
        receiver?.section = "header"
        receiver?.bid = this.webStageInfo?.stageInfo?.bid ?: ""
        receiver?.item = "moreBtn"
        // Without a user, these two fields are not written at all.
        this.webStageInfo?.user?.let {
            receiver?.userId = it.id ?: ""
            receiver?.userType = it.type ?: ""
        }
        val params = CircleNameRequestBuilder(
            item = roomItem
        )
        receiver?.addValue(params)
    }
}
