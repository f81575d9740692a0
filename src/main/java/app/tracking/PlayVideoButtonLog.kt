/*
 * Fills a SendProps event for the play video button in a pop body with fixed ids, the stage bid
 * and the stage user's id and type, then attaches CirclePopItemParams so the room's id, starUserId
 * and type CIRCLE form the value.
 */
package app.tracking

import app.callback.BooleanCallback
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class PlayVideoButtonLog(private val stageInfo: WebStageInfo?, private val roomItem: LiveCirclesRoomDataItem?) :
    BooleanCallback {

    override fun invoke(target: Any?): Any? {
        val props = target as SendProps?
        props?.screenId = "S_POP_PO_02"
        props?.section = "body"

        props?.bid = stageInfo?.stageInfo?.bid.orEmpty()

        props?.item = "playVideoBtn"

        stageInfo?.user?.let {
            props?.userId = it.id.orEmpty()
            props?.userType = it.type.orEmpty()
        }
        props?.addValue(CirclePopItemParams(roomItem))
        return Unit
    }
}
