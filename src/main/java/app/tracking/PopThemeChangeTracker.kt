/*
 * Sets tracking props for the popColorChgBtn item and chooses the screen id by whether room data
 * is present. It attaches PopSendParams with the label, the room data and argument 4.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class PopThemeChangeTracker(
    val roomData: CircleRoomInfoResponseData?,
    val stageInfo: WebStageInfo?,
    val label: String?,
) : Function1<SendProps?, Unit> {
    override fun invoke(props: SendProps?) {
        // Example: a null roomData gives S_POP_PC_01, and any non-null roomData gives S_POP_PD_01.
        props?.screenId = if (roomData != null) "S_POP_PD_01" else "S_POP_PC_01"
        props?.bid = stageInfo?.stageInfo?.bid ?: ""
        props?.section = "popThmChg"
        props?.item = "popColorChgBtn"
        val user = stageInfo?.user
        if (user != null) {
            props?.userId = user.id ?: ""
            props?.userType = user.type ?: ""
        }
        props?.addValue(PopSendParams(label, roomData, 4))
    }
}
