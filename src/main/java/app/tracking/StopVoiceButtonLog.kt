/*
 * Fills a SendProps event for the stop voice button in a pop body with fixed ids, the stage bid
 * and the stage user's id and type, then attaches a CircleLogParams built from the room item,
 * extra and 5.
 */
package app.tracking

import app.callback.BooleanCallback
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class StopVoiceButtonLog(private val roomItem: LiveCirclesRoomDataItem?, private val stageInfo: WebStageInfo?, private val extra: String?) : BooleanCallback {

    override fun invoke(target: Any?): Any? {
        val props = target as SendProps?
        props?.section = "body"
        props?.screenId = "S_POP_PO_02"

        props?.bid = stageInfo?.stageInfo?.bid.orEmpty()

        props?.item = "stopVoiceBtn"

        stageInfo?.user?.let {
            props?.userId = it.id.orEmpty()
            props?.userType = it.type.orEmpty()
        }
        props?.addValue(CircleLogParams(roomItem, extra, 5))
        return Unit
    }
}
