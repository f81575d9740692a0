/*
 * Fills a SendProps event for the poping button with fixed ids, the stage bid and the stage user,
 * then attaches CirclePopParamsWithId for circleId, starUserId and type POP.
 */
package app.tracking

import app.callback.BooleanCallback
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class PopingButtonLog(private val roomItem: LiveCirclesRoomDataItem?, private val stageInfo: WebStageInfo?, private val circleId: String?) : BooleanCallback {

    override fun invoke(target: Any?): Any? {
        val props = target as SendProps?
        props?.screenId = "S_POP_PO_01"
        props?.section = "body"

        props?.bid = stageInfo?.stageInfo?.bid.orEmpty()

        props?.item = "popingBtn"

        stageInfo?.user?.let {
            props?.userId = it.id.orEmpty()
            props?.userType = it.type.orEmpty()
        }
        // A null roomItem drops circleId too, since that writer only adds id inside its room
        // check.
        props?.addValue(CirclePopParamsWithId(roomItem, circleId))
        return Unit
    }
}
