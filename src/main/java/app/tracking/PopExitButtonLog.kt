/*
 * Records a pop exit button tap on the pop detail screen, using the caller's section instead of a
 * fixed one, with the stage bid, the stage user's id and type, and a CircleRoomInfoJsonWriter over
 * the room data with argument 10.
 */
package app.tracking

import app.callback.BooleanCallback
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class PopExitButtonLog(private val roomData: CircleRoomInfoResponseData?, private val stageInfo: WebStageInfo?, private val section: String?) : BooleanCallback {

    override fun invoke(target: Any?): Any? {
        val props = target as SendProps?
        props?.section = section
        props?.screenId = "S_POP_PD_01"

        props?.bid = stageInfo?.stageInfo?.bid.orEmpty()

        props?.item = "popExitBtn"

        stageInfo?.user?.let {
            props?.userId = it.id.orEmpty()
            props?.userType = it.type.orEmpty()
        }
        props?.addValue(CircleRoomInfoJsonWriter(roomData, 10))
        return Unit
    }
}
