/*
 * Fills a SendProps record for the quick video-to-voice item on S_POP_PO_01. It copies the bid and
 * user and attaches a RoomFieldWriter for the room.
 */
package app.tracking

import app.util.PrefKeys
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class QuickVideoToVoiceEvent(
    val webStageInfo: WebStageInfo?,
    val roomItem: LiveCirclesRoomDataItem?
) : (SendProps?) -> Unit {

    override fun invoke(params: SendProps?) {
        // The section comes from PrefKeys.submitSectionKey rather than a literal, so changing that
        // constant also changes this log's section.
        params?.section = PrefKeys.submitSectionKey
        params?.screenId = "S_POP_PO_01"
        params?.bid = webStageInfo?.stageInfo?.bid ?: ""
        params?.item = "quickVideotoVoice"
        webStageInfo?.user?.let {
            params?.userId = it.id ?: ""
            params?.userType = it.type ?: ""
        }
        // RoomFieldWriter receives the room item, possibly null, and the fixed argument 19.
        params?.addValue(RoomFieldWriter(roomItem, 19))
    }

}
