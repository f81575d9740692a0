package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

/**
 * Fills the log properties for the POP theme change button. The screen id
 * depends on whether a room already exists, and only then are room values added.
 */
internal class PopSettingLogAction(
    private val room: CircleRoomInfoResponseData?,
    private val stage: WebStageInfo?,
) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        val props = obj as SendProps?
        props?.screenId = if (room != null) "S_POP_PD_01" else "S_POP_PC_01"
        props?.bid = stage?.stageInfo?.bid ?: ""
        props?.section = "popSetting"
        props?.item = "popThmChgBtn"
        stage?.user?.let {
            props?.userId = it.id ?: ""
            props?.userType = it.type ?: ""
        }
        // With no room, nothing is added beyond the fixed properties.
        if (room != null) {
            props?.addValue(CircleRoomInfoJsonWriter(room, 15))
        }
    }
}
