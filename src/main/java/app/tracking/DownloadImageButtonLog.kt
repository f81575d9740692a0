/*
 * Builds the SendProps event for the download image button in a pop detail header: fixed screen,
 * section and item ids, the stage bid, the stage user's id and type, and a
 * CircleRoomInfoJsonWriter over the room data with argument 11.
 */
package app.tracking

import app.callback.BooleanCallback
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class DownloadImageButtonLog(private val roomData: CircleRoomInfoResponseData?, private val stageInfo: WebStageInfo?) : BooleanCallback {

    override fun invoke(target: Any?): Any? {
        val props = target as SendProps?
        props?.screenId = "S_POP_PD_02"
        props?.section = "header"

        props?.bid = stageInfo?.stageInfo?.bid.orEmpty()

        props?.item = "downloadImageBtn"

        stageInfo?.user?.let {
            props?.userId = it.id.orEmpty()
            props?.userType = it.type.orEmpty()
        }
        props?.addValue(CircleRoomInfoJsonWriter(roomData, 11))
        return Unit
    }
}
