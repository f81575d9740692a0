/*
 * Fills a SendProps record for the header's multi-select button on screen S_POP_PO_03. It uses the
 * same section and screen as MultiDownloadLog but passes only the room item, with 10, to a
 * RoomFieldWriter through addValue.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import kotlin.jvm.internal.Lambda

class MultiSelectLog(
    val stage: WebStageInfo?,
    val roomItem: LiveCirclesRoomDataItem?
) : Lambda<Unit>(1), Function1<SendProps?, Unit> {
    /**
     * A null props skips every assignment and the addValue call, so nothing is recorded.
     */
    override fun invoke(props: SendProps?) {
        props?.section = "header"
        props?.screenId = "S_POP_PO_03"
        props?.bid = stage?.stageInfo?.bid ?: ""
        props?.item = "multiSelectBtn"
        stage?.user?.let { info ->
            props?.userId = info.id ?: ""
            props?.userType = info.type ?: ""
        }
        props?.addValue(RoomFieldWriter(roomItem, 10))
    }
}
