/*
 * Sets tracking props for the translBtn item in the header of screen S_POP_PD_01. It attaches a
 * CircleRoomInfoJsonWriter for the room data with argument 16.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class TranslationTracker(
    val roomData: CircleRoomInfoResponseData?,
    val stageInfo: WebStageInfo?,
) : Function1<SendProps?, Unit> {
    override fun invoke(props: SendProps?) {
        props?.screenId = "S_POP_PD_01"
        props?.section = "header"
        props?.bid = stageInfo?.stageInfo?.bid ?: ""
        props?.item = "translBtn"
        // A user with a null id or type is logged with empty strings, so these fields are never
        // set to null.
        val user = stageInfo?.user
        if (user != null) {
            props?.userId = user.id ?: ""
            props?.userType = user.type ?: ""
        }
        props?.addValue(CircleRoomInfoJsonWriter(roomData, 16))
    }
}
