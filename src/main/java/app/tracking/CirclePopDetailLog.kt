/*
 * Records a pop capture tap on the pop detail body with fixed ids, the stage bid, the stage user's
 * id and type, and a CircleRoomInfoJsonWriter over the room data with argument 5.
 */
package app.tracking

import app.callback.BooleanCallback
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class CirclePopDetailLog(private val roomData: CircleRoomInfoResponseData?, private val stageInfo: WebStageInfo?) : BooleanCallback {

    override fun invoke(target: Any?): Any? {
        // A non-null target of another type throws ClassCastException, and a null target skips all
        // writes.
        val props = target as SendProps?
        props?.section = "body"
        props?.screenId = "S_POP_PD_01"

        props?.bid = stageInfo?.stageInfo?.bid.orEmpty()

        props?.item = "popCapture"

        stageInfo?.user?.let {
            props?.userId = it.id.orEmpty()
            props?.userType = it.type.orEmpty()
        }
        props?.addValue(CircleRoomInfoJsonWriter(roomData, 5))
        return Unit
    }
}
