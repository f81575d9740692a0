/*
 * Fills a SendProps event for the quickVoicetoVideo item on screen S_POP_PO_01, with its section
 * taken from PrefKeys.submitSectionKey like the recVoice events, and attaches a RoomFieldWriter
 * built from the live room item and the constant 23.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import app.util.PrefKeys

class VoiceToVideoClickLog(
    private val webStageInfo: WebStageInfo?,
    private val roomItem: LiveCirclesRoomDataItem?
) : (SendProps?) -> Unit {
    override fun invoke(receiver: SendProps?) {
        receiver?.section = PrefKeys.submitSectionKey
        receiver?.screenId =
            "S_POP_PO_01"
        // A missing stage info or bid yields an empty bid.
        receiver?.bid = this.webStageInfo?.stageInfo?.bid ?: ""
        receiver?.item = "quickVoicetoVideo"
        this.webStageInfo?.user?.let {
            receiver?.userId = it.id ?: ""
            receiver?.userType = it.type ?: ""
        }
        val params = RoomFieldWriter(
            roomItem,
            23
        )
        receiver?.addValue(params)
    }
}
