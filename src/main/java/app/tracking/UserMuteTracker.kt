/*
 * Sets tracking props for the userMuteBtn item in the bottomSheet section. It attaches
 * CircleLogParams with the room item, the label and argument 8.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class UserMuteTracker(
    val item: LiveCirclesRoomDataItem?,
    val stageInfo: WebStageInfo?,
    val label: String?,
) : Function1<SendProps?, Unit> {
    /**
     * Every field write is guarded by props?, so a null props turns the whole call into a no-op,
     * including the addValue step.
     */
    override fun invoke(props: SendProps?) {
        props?.screenId = "S_POP_PO_DE"
        props?.section = "bottomSheet"
        props?.bid = stageInfo?.stageInfo?.bid ?: ""
        props?.item = "userMuteBtn"
        val user = stageInfo?.user
        if (user != null) {
            props?.userId = user.id ?: ""
            props?.userType = user.type ?: ""
        }
        props?.addValue(CircleLogParams(item, label, 8))
    }
}
