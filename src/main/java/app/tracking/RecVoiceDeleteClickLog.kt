/*
 * Fills a SendProps event for the recVoiceDltBtn item on screen S_POP_PO_01, with its section
 * taken from PrefKeys.submitSectionKey, and attaches a CircleRoomJsonWriter built from the room
 * item, the recording flag and the constant 3.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import app.util.PrefKeys

class RecVoiceDeleteClickLog(
    private val webStageInfo: WebStageInfo?,
    private val roomItem: LiveCirclesRoomDataItem?,
    private val isRecording: Boolean
) : (SendProps?) -> Unit {
    override fun invoke(receiver: SendProps?) {
        // A null receiver turns every assignment here into a no-op.
        receiver?.section = PrefKeys.submitSectionKey
        receiver?.screenId =
            "S_POP_PO_01"
        receiver?.bid = this.webStageInfo?.stageInfo?.bid ?: ""
        receiver?.item = "recVoiceDltBtn"
        this.webStageInfo?.user?.let {
            receiver?.userId = it.id ?: ""
            receiver?.userType = it.type ?: ""
        }
        val params = CircleRoomJsonWriter(
            roomItem,
            isRecording,
            3
        )
        receiver?.addValue(params)
    }
}
