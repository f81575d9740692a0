/*
 * Fills a SendProps record for holding the quick voice control on screen S_POP_PO_01, in the
 * section named by PrefKeys.submitSectionKey. It then attaches a RoomFieldWriter for the room item
 * with 20.
 */
package app.tracking

import app.util.PrefKeys
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import kotlin.jvm.internal.Lambda

class QuickVoiceHoldLog(
    val stage: WebStageInfo?,
    val roomItem: LiveCirclesRoomDataItem?
) : Lambda<Unit>(1), Function1<SendProps?, Unit> {
    override fun invoke(props: SendProps?) {
        props?.section = PrefKeys.submitSectionKey
        props?.screenId = "S_POP_PO_01"
        props?.bid = stage?.stageInfo?.bid ?: ""
        props?.item = "quickVoiceHold"
        stage?.user?.let { info ->
            props?.userId = info.id ?: ""
            props?.userType = info.type ?: ""
        }
        // QuickVoiceStartLog fills the same section and screen. Only the item name differs, along
        // with the number passed here (20 here, 21 there).
        props?.addValue(RoomFieldWriter(roomItem, 20))
    }
}
