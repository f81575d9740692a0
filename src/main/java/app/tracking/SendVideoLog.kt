/*
 * Fills a SendProps record for the send-video button on screen S_POP_PO_01. It attaches a
 * CircleRoomJsonWriter, so the logged value carries the room's id, creator id, quick or standard
 * source, and type CIRCLE.
 */
package app.tracking

import app.util.PrefKeys
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import kotlin.jvm.internal.Lambda

class SendVideoLog(
    val stage: WebStageInfo?,
    val roomItem: LiveCirclesRoomDataItem?,
    val quick: Boolean
) : Lambda<Unit>(1), Function1<SendProps?, Unit> {
    override fun invoke(props: SendProps?) {
        props?.section = PrefKeys.submitSectionKey
        props?.screenId = "S_POP_PO_01"
        props?.bid = stage?.stageInfo?.bid ?: ""
        props?.item = "sendVideoBtn"
        stage?.user?.let { info ->
            props?.userId = info.id ?: ""
            props?.userType = info.type ?: ""
        }
        // Mode 0 is passed here. With quick=false the source field reads "standard".
        props?.addValue(CircleRoomJsonWriter(roomItem, quick, 0))
    }
}
