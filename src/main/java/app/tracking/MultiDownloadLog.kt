/*
 * Fills a SendProps record for the header's multi-download button on screen S_POP_PO_03. It then
 * hands addValue a CircleActionHandler built from 4, the room item and the item list.
 */
package app.tracking

import app.circle.CircleActionHandler
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import kotlin.jvm.internal.Lambda

class MultiDownloadLog(
    val stage: WebStageInfo?,
    val roomItem: LiveCirclesRoomDataItem?,
    val itemList: List<*>?
) : Lambda<Unit>(1), Function1<SendProps?, Unit> {
    override fun invoke(props: SendProps?) {
        props?.section = "header"
        props?.screenId = "S_POP_PO_03"
        props?.bid = stage?.stageInfo?.bid ?: ""
        props?.item = "multiDownloadBtn"
        // With no stage.user, userId and userType keep whatever props already held. A user with a
        // null id or type writes an empty string.
        stage?.user?.let { info ->
            props?.userId = info.id ?: ""
            props?.userType = info.type ?: ""
        }
        // itemList is a star-projected List<*>, so its element type is not checked here.
        props?.addValue(CircleActionHandler(4, roomItem, itemList))
    }
}
