/*
 * Fills a SendProps, passed in untyped, with the POP detail screen id, the stage bid and user,
 * then attaches room info written with 8; without a stage user, userId and userType are not set at
 * all.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

/** Fills the log properties for the POP detail screen. */
internal class PopDetailLogAction(
    private val room: CircleRoomInfoResponseData?,
    private val stage: WebStageInfo?,
) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        val props = obj as SendProps?
        props?.screenId = "S_POP_PD_01"
        props?.bid = stage?.stageInfo?.bid ?: ""
        stage?.user?.let {
            props?.userId = it.id ?: ""
            props?.userType = it.type ?: ""
        }
        props?.addValue(CircleRoomInfoJsonWriter(room, 8))
    }
}
