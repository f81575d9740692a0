/*
 * Fills a SendProps event for the recVoiceSendBtn item on screen S_POP_PO_01, with its section
 * taken from PrefKeys.submitSectionKey, and attaches a CircleRoomJsonWriter built from the room
 * item, the recording flag and the constant 2.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import app.util.PrefKeys

class RecVoiceSendClickLog(
    private val webStageInfo: WebStageInfo?,
    private val roomItem: LiveCirclesRoomDataItem?,
    private val isRecording: Boolean
) : (SendProps?) -> Unit {
    override fun invoke(receiver: SendProps?) {
        receiver?.section = PrefKeys.submitSectionKey
        receiver?.screenId =
            "S_POP_PO_01"
        receiver?.bid = this.webStageInfo?.stageInfo?.bid ?: ""
        receiver?.item = "recVoiceSendBtn"
        this.webStageInfo?.user?.let {
            receiver?.userId = it.id ?: ""
            receiver?.userType = it.type ?: ""
        }
        // This event differs from RecVoiceDeleteClickLog only in its item name and in the constant
        // 2 passed here.
        val params = CircleRoomJsonWriter(
            roomItem,
            isRecording,
            2
        )
        receiver?.addValue(params)
    }
}
