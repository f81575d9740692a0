/*
 * Fills a SendProps event for the background colour select button, copying the stage bid and the
 * stage user's id and type, then attaches CircleStatusParams so the room id, starUserId and extra,
 * written as status, land in the event's JSON value.
 */
package app.tracking

import app.callback.BooleanCallback
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class BgColorSelectButtonLog(private val roomItem: LiveCirclesRoomDataItem?, private val stageInfo: WebStageInfo?, private val extra: String?) : BooleanCallback {

    override fun invoke(target: Any?): Any? {
        // A null target skips every write and the method still returns Unit.
        val props = target as SendProps?
        props?.screenId = "S_POP_PO_01"
        props?.section = "bottomSheet"

        props?.bid = stageInfo?.stageInfo?.bid.orEmpty()

        props?.item = "bgColorSelectBtn"

        stageInfo?.user?.let {
            props?.userId = it.id.orEmpty()
            props?.userType = it.type.orEmpty()
        }
        props?.addValue(CircleStatusParams(roomItem, extra))
        return Unit
    }
}
